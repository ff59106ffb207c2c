/*
 * One navigation menu entry: a code, a display name, an integer menu id, an integer resource id
 * and a counter. The counter can be updated later through setCounter; the other values stay as the
 * constructor set them.
 */
package app.rewards.model;

public class NavItem {
        private String code, menuName;
        private int counter, resourceId, menuId;

        /**
         * The argument order differs from the field declaration order: counter is second, menuId
         * fourth and resourceId last, so positional calls must follow this signature.
         */
        public NavItem(String code, int counter, boolean isDivider, int menuId, String menuName, int resourceId) {
                this.code = code;
                this.counter = counter;
                this.menuId = menuId;
                this.menuName = menuName;
                this.resourceId = resourceId;
        }

        public String getCode() {
                return code;
        }

        public int getCounter() {
                return counter;
        }

        public int getMenuId() {
                return menuId;
        }

        public String getMenuName() {
                return menuName;
        }

        public int getResourceId() {
                return resourceId;
        }

        public void setCounter(int counter) {
                this.counter = counter;
        }
}
