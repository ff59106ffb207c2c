/*
 * A filter option with a display name, a code and an integer type, all set by the constructor.
 * Only the code can change later, through setFilterCode; the name and type stay as constructed.
 */
package app.rewards.model;

public class FilterItem {

        public FilterItem(String filterName, String filterCode, int filterType) {
                this.filterName = filterName;
                this.filterCode = filterCode;
                this.filterType = filterType;

        }
        private String filterName, filterCode;
        private int filterType;

        public String getFilterCode() {
                return filterCode;
        }

        public String getFilterName() {
                return filterName;
        }

        public int getFilterType() {
                return filterType;
        }

        public void setFilterCode(String filterCode) {
                this.filterCode = filterCode;
        }
}
