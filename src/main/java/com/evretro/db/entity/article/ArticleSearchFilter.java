package com.evretro.db.entity.article;

/**
 * An article search filter entry: id, parent id, name, list item style name and sort order.
 */
public class ArticleSearchFilter {

    private Long authorId;
    private Long categoryId;
    private String keyword;
    private String timeRange;
    private Integer sortType;

    public ArticleSearchFilter() {
    }

    public ArticleSearchFilter(Long authorId, Long categoryId, String keyword, String timeRange, Integer sortType) {
        this.authorId = authorId;
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.timeRange = timeRange;
        this.sortType = sortType;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public Integer getSortType() {
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

}
