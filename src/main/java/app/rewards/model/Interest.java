/*
 * One selectable interest, identified by interest_id and shown by name. Its enable value can be
 * toggled through setEnable after construction or parsing. InterestSelection groups these into a
 * list.
 */
package app.rewards.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Interest implements Serializable {

        /**
         * Primitive, so a missing key parses as false.
         */
        @SerializedName("enable")
        private boolean enable;

        @SerializedName("interest_id")
        private String interest_id;

        @SerializedName("name")
        private String name;

        public Interest(boolean enable, String interest_id, String name) {
                this.enable = enable;
                this.interest_id = interest_id;
                this.name = name;
        }

        public String getName() {
                return name;
        }

        public boolean isEnable() {
                return enable;
        }

        public void setEnable(boolean enable) {
                this.enable = enable;
        }
}
