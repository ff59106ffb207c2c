/*
 * Serializable holder for a list of Interest objects.
 */
package app.rewards.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InterestSelection implements Serializable {

        /**
         * The constructor replaces this empty default with whatever reference it receives,
         * including null. getInterestList then returns that same list.
         */
        private List<Interest> interestList = new ArrayList<>();

        public InterestSelection(List<Interest> interestList) {
                this.interestList = interestList;
        }

        public List<Interest> getInterestList() {
                return interestList;
        }
}
