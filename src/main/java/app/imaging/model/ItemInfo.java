/*
 * Holds descriptive data about one listed item: text fields, URLs for its images and page, and
 * integer counters such as rating, size and position. It is a plain mutable holder with no
 * constructor arguments, validation or behaviour. Each of the twenty fields has exactly one getter
 * and one setter, so any code holding the instance can change any field at any time.
 */
package app.imaging.model;

public class ItemInfo {

    /**
     * Every field keeps its Java default until its setter runs: null for each String and 0 for
     * each int.
     */
    private String label;
    private String category;
    private String description;
    private String iconUrl;
    private String thumbnailUrl;
    private String author;
    /**
     * The int fields take any value, negative or zero included, because nothing checks the range.
     */
    private int sortOrder;
    private int count;
    private String subtitle;
    private int rating;
    private String version;
    private String language;
    private int size;
    private String tag;
    private int position;
    private String source;
    private String date;
    private String summary;
    private String coverUrl;
    private String pageUrl;

    /**
     * Each setter overwrites the field directly, so the last call wins and passing null clears a
     * String field.
     */
    public void setPageUrl(String pageUrl){
        this.pageUrl = pageUrl;
    }
    public void setCoverUrl(String coverUrl){
        this.coverUrl = coverUrl;
    }
    public void setSummary(String summary){
        this.summary = summary;
    }
    public void setDate(String date){
        this.date = date;
    }
    public void setSource(String source){
        this.source = source;
    }
    public void setPosition(int position){
        this.position = position;
    }
    public void setTag(String tag){
        this.tag = tag;
    }
    public void setSize(int size){
        this.size = size;
    }
    public void setLanguage(String language){
        this.language = language;
    }
    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }
    public void setSortOrder(int sortOrder){
        this.sortOrder = sortOrder;
    }
    public void setLabel(String label){
        this.label = label;
    }
    public void setAuthor(String author){
        this.author = author;
    }
    public void setCount(int count){
        this.count = count;
    }
    /**
     * Strings are immutable, so handing out the stored reference lets no caller change the field
     * through it.
     */
    public String getCategory(){
        return category;
    }
    public String getDescription(){
        return description;
    }
    public String getIconUrl(){
        return iconUrl;
    }
    public String getThumbnailUrl(){
        return thumbnailUrl;
    }
    public int getRating(){
        return rating;
    }
    public String getVersion(){
        return version;
    }
    public String getPageUrl(){
        return pageUrl;
    }
    public String getCoverUrl(){
        return coverUrl;
    }
    public String getSummary(){
        return summary;
    }
    public String getDate(){
        return date;
    }
    public String getSource(){
        return source;
    }
    public int getPosition(){
        return position;
    }
    public String getTag(){
        return tag;
    }
    public int getSize(){
        return size;
    }
    public String getLanguage(){
        return language;
    }
    public String getSubtitle(){
        return subtitle;
    }
    public int getSortOrder(){
        return sortOrder;
    }
    public String getLabel(){
        return label;
    }
    public String getAuthor(){
        return author;
    }
    public int getCount(){
        return count;
    }
    public void setCategory(String category){
        this.category = category;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public void setIconUrl(String iconUrl){
        this.iconUrl = iconUrl;
    }
    public void setThumbnailUrl(String thumbnailUrl){
        this.thumbnailUrl = thumbnailUrl;
    }
    public void setRating(int rating){
        this.rating = rating;
    }
    public void setVersion(String version){
        this.version = version;
    }
}
