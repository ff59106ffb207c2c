/*
 * Serializable type whose constructor takes a list of FeatureFlag; it declares no fields or
 * getters.
 */
package app.rewards.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeatureFlagList implements Serializable {

        public FeatureFlagList(List<FeatureFlag> featureFlagList) {
                new ArrayList<>();
        }
}
