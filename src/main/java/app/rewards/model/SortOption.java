/*
 * Pairs a sort code with its name. The code can be changed later, but the name is fixed once
 * constructed.
 */
package app.rewards.model;

public class SortOption {
    private String sortName;
    private String sortCode;

    public SortOption(String sortCode, String sortName) {
        this.sortCode = sortCode;
        this.sortName = sortName;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }
}
