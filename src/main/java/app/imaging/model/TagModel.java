/*
 * Holds a level number with a title and a label, set in one step through the three-argument
 * constructor or separately through setters.
 */
package app.imaging.model;

public class TagModel {
    private int level;
    private String title;
    private String label;

    /**
     * The no-argument constructor leaves level at 0 and title and label null.
     */
    public TagModel(){}
    public TagModel(int level, String title, String label){
        this.level = level;
        this.title = title;
        this.label = label;
    }
    public int getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
