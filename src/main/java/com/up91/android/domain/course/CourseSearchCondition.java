/*
 * Mutable course-search parameters: a new instance starts with sortBy 1, pageSize 20, pageIndex,
 * tradeId and priceRange 0, and keyword null.
 */
package com.up91.android.domain.course;

import java.io.Serializable;

/**
 * 搜索课程所需的参数
 * 
 */
public class CourseSearchCondition implements Serializable {
    
    private static final int DEFAULT_SEARCH_PAGESIZE = 20;
    private static final long serialVersionUID = 1L;
    
    public int sortBy; // 排序方式
    public int tradeId; // 所属行业id
    public String keyword; // 搜索关键字
    public int pageIndex; // 页数
    public int pageSize = DEFAULT_SEARCH_PAGESIZE; // 每页显示条数
    public int priceRange; // 控制课程包整体显示
    
    public CourseSearchCondition() {
        this.sortBy = 1;
    }
}
