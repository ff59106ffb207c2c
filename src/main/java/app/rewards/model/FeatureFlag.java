/*
 * A named, typed feature switch with separate enabled and disabled booleans, built either by Gson
 * or by the constructor. Only enabled can change afterwards, through setEnabled. Because the two
 * booleans are independent, both can be true or both false at once.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeatureFlag implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("type")
        private String type;

        /**
         * Primitive boolean, so a missing JSON key leaves it false.
         */
        @SerializedName("disabled")
        private boolean disabled;

        @SerializedName("enabled")
        private boolean enabled;

        public FeatureFlag(boolean disabled, boolean enabled, String name, String type) {
                this.disabled = disabled;
                this.enabled = enabled;
                this.name = name;
                this.type = type;
        }

        public String getName() {
                return name;
        }

        public String getType() {
                return type;
        }

        public boolean isDisabled() {
                return disabled;
        }

        public boolean isEnabled() {
                return enabled;
        }

        public void setEnabled(boolean enabled) {
                this.enabled = enabled;
        }

}
