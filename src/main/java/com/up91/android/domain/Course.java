/*
 * Models a course read from server JSON by Gson, and keeps the app-wide current course in static
 * state. Course lists are fetched over HTTP for the configured course id and held in a two-level
 * cache under one key. The current course's id, name and organ name are stored in a preference
 * helper under keys that end with the user id. init must run with a Context before any
 * current-course method, because getSP returns the field set there and reset clears it. Joining or
 * checking a course calls CourseStatusDao and stores a new Course on the current User; registered
 * listeners run only when notifyCourseChanged is called.
 */
package com.up91.android.domain;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.up91.android.dao.Course2Dao;
import com.up91.android.dao.Course2HttpDao;
import com.up91.android.dao.Course2HttpMultiDao;
import com.up91.android.dao.CourseStatusDao;
import com.up91.android.domain.config.Config22;
import com.up91.android.domain.course.Course2;
import com.up91.android.domain.course.CourseStatus2;
import com.up91.common.android.cache.CacheBuilder;
import com.up91.common.android.cache.ICache;
import com.up91.common.android.exception.OperationFailException;
import com.nd.up91.core.util.SPrefHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Course implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Callback for code that must react to a change of current course; notifyCourseChanged invokes
     * it.
     */
    public static interface OnCourseChangedListener {
        void onCourseChanged();
    }
    
    /**
     * Created in the static initializer as a LinkedHashSet, so listeners run in registration order
     * and a listener added twice is held once.
     */
    private static Set<OnCourseChangedListener> sOnCourseChangedListeners;
    
    public static boolean registerOnCourseChangedListener(OnCourseChangedListener listener) {
        // Returns false when the listener is already registered, following Set.add.
        return sOnCourseChangedListeners.add(listener);
    }
    
    public static boolean unregisterOnCourseChangedListener(OnCourseChangedListener listener) {
        return sOnCourseChangedListeners.remove(listener);
    }
    
    /**
     * Calls each listener synchronously on the caller's thread; a listener must not register or
     * unregister inside its callback, since changing a LinkedHashSet during iteration throws
     * ConcurrentModificationException.
     */
    public static void notifyCourseChanged() {
        for (OnCourseChangedListener listener : sOnCourseChangedListeners) {
            listener.onCourseChanged();
        }
    }
    
    /**
     * Maps server join codes to statuses; any unmatched code, for example 2, falls back to
     * NOT_JOINED.
     */
    enum JoinStatus {
        NOT_JOINED(1, "未加入此课程"), JOINED(3, "加入成功");
        public int code;
        public String msg;
        
        JoinStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
        
        public static JoinStatus getJoinStatus(int code) {
            JoinStatus[] joinStatus = JoinStatus.values();
            for (JoinStatus status : joinStatus) {
                if (status.code == code) return status;
            }
            return NOT_JOINED;
        }
    }
    
    /**
     * Maps codes 1 to 3 to statuses; an unmatched code such as 0 falls back to INVALID.
     */
    enum OpenStatus {
        INVALID(1, "加入错误，课程不可用。"), VALIDATING(2, "已经加入，待审核"), JOINED(3, "加入成功");
        public int code;
        public String msg;
        
        OpenStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
        
        public static OpenStatus getOpenStatus(int code) {
            OpenStatus[] openStatus = OpenStatus.values();
            for (OpenStatus status : openStatus) {
                if (status.code == code) return status;
            }
            return INVALID;
        }
    }
    
    /**
     * Holds the loaded course list under the single key COURSE, so a memory size of 1 fits it,
     * with a disk level at Config22.CACHE_PATH.
     */
    private static final ICache<String, List<Course>> sCache;
    private static final String CACHE_NAME = "Course";
    private static final String COURSE = "course";
    static {
        String path = Config22.CACHE_PATH;
        sCache = new CacheBuilder<String, List<Course>>().setCacheName(CACHE_NAME).setDiskPath(path)
                .setMemMaxSize(1).setType(CacheBuilder.CacheType.DEFAULT_L2).create();
        // Built here with the cache, so register and unregister never see a null set.
        sOnCourseChangedListeners = new LinkedHashSet<Course.OnCourseChangedListener>();
    }
    /**
     * Null until init runs and null again after reset; every current-course method dereferences it
     * through getSP, so calling one outside that window throws NullPointerException.
     */
    private static com.nd.up91.core.util.SPrefHelper sp;
    /**
     * Base preference keys; generateKey appends "_" and the user id to each.
     */
    public static final String CURR_COURSE_ID = "currentCourseId";
    public static final String CURR_COURSE_NAME = "currentCourseName";
    public static final String CURR_ORGAN_NAME = "currentOrganName";
    
    // 注意：这个sp初始化要先于Course初始化的地方被调用，否则可能出现问题
    public static void init(Context context) {
        sp = new com.nd.up91.core.util.SPrefHelper(context, "course");
    };
    
    public static void reset() {
        sp = null;
    }
    
    private static SPrefHelper getSP() {
        return sp;
    }
    
    /**
     * Used by the status checks to record a course id and whether the user is authorised for it.
     */
    public Course(int courseId, boolean isValid) {
        super();
        this.id = courseId;
        this.isValid = isValid;
    }
    
    public Course(int courseId, String title) {
        super();
        this.id = courseId;
        this.title = title;
    }
    
    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Logo")
    private String logoAddress;
    @SerializedName("DisPrice")
    private float disPrice;
    @SerializedName("SourcePrice")
    private float sourcePrice;
    @SerializedName("AvgEvaluateScore")
    private float avgEvaluateScore;
    @SerializedName("OrganId")
    private int organId;
    @SerializedName("OrganTitle")
    private String organName;
    private int unitId;
    @SerializedName("NeedAudit")
    private boolean isAudit;
    @SerializedName("Description")
    private String description;
    private boolean isValid;
    
    /**
     * 该课程的一些信息
     */
    @Override
    public String toString() {
        return "Course [id=" + id + ", title=" + title + ", logoAddress=" + logoAddress + ", price=" + disPrice
                + ", oranId=" + organId + ", organName=" + organName + ", isAudit=" + isAudit + ", description="
                + description + "]";
    }
    
    public int getId() {
        return id;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setOrganTitle(String organName) {
        this.organName = organName;
    }
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public String getLogoAddress() {
        return logoAddress;
    }
    
    public float getDisPrice() {
        return disPrice;
    }
    
    public float getSourcePrice() {
        return sourcePrice;
    }
    
    public float getAvgEvaluateScore() {
        return avgEvaluateScore;
    }
    
    public int getOrganId() {
        return organId;
    }
    
    public String getOrganTitle() {
        return organName;
    }
    
    public boolean isAudit() {
        return isAudit;
    }
    
    /**
     * 
     * @param isLoadFromRemote 是否从网络中更新
     * @return service's unit course
     * @throws OperationFailException when no course can be loaded
     */
    public static List<Course> getCourses(boolean isLoadFromRemote) {
        // With false the cache is tried first and the network only on a miss; with true the list
        // is always refetched and the cache overwritten. Both paths can throw
        // OperationFailException from loadFromRemote.
        List<Course> courses;
        if (isLoadFromRemote) {
            courses = loadFromRemote();
        } else {
            courses = sCache.get(COURSE);
            if (courses == null) courses = loadFromRemote();
        }
        return courses;
    }
    
    /**
     * Requests only the single id from Config22.getId, then caches the list before returning it,
     * so a later cache read returns the same list.
     */
    private static List<Course> loadFromRemote() {
        int[] courseIds = new int[1];
        courseIds[0] = Config22.getId();
        List<Course> courses = loadCourses(courseIds);
        // Throwing before the put means null is never stored in the cache.
        if (courses == null) throw new OperationFailException();
        sCache.put(COURSE, courses);
        return courses;
    }
    
    @Deprecated
    public static List<Course> loadCourses(int[] courseIds) {
        return loadCourses2(courseIds);
    }
    
    /**
     * 自动将之前选择的课程激活
     * 
     * @return 激活成功时返回 true
     */
    public static boolean autoAcitvate() {
        // getCurrID may return an id saved under the user-0 key, and saving it again stores it
        // under the current user's key. Name and organ are read from the same keys as the id.
        boolean fromUserZero = getSP().getInt(generateKey(CURR_COURSE_ID)) == 0;
        int id = getCurrID();
        // An id of 0 means nothing is saved, so no network call is made; activate also replaces
        // the current User's course as a side effect.
        if (id != 0 && activate(id)) {
            String name = fromUserZero ? getSP().getString(generateKeyUseId(CURR_COURSE_NAME, 0)) : getCurrName();
            String organ = fromUserZero ? getSP().getString(generateKeyUseId(CURR_ORGAN_NAME, 0)) : getCurrOrganName();
            saveCurrentCourse(id, name, organ);
            return true;
        }
        return false;
    }
    
    @Deprecated
    public static boolean activate(int courseId) {
        return activateCourse(courseId);
    }
    
    /**
     * 为当前用户加入当前课程
     */
    public void activateCourse() {
        // Skips id 0, and saves only when the join succeeds, so a failed join leaves the previous
        // selection in place.
        if (id != 0 && activate(id)) {
            saveCurrentCourse(id, title, organName);
        }
    }
    
    @Deprecated
    public static boolean checkJoinStatus(int courseId) {
        return checkCourseJoinStatus(courseId);
    }
    
    /**
     * 验证当前用户是否在当前课程中
     * 
     * @return true or false
     */
    public static boolean autoVerify() {
        int courseId = getCurrID();
        // Returns false with no network call when no course is saved; otherwise the server check
        // also replaces the User's course.
        return courseId != 0 ? checkJoinStatus(courseId) : false;
    }
    
    /**
     * For user 42 this gives "currentCourseId_42"; with no User it uses 0, giving
     * "currentCourseId_0", the key getCurrID falls back to.
     */
    private static String generateKey(String str) {
        User u = User.getUser();
        long userId = u == null ? 0 : u.getUserId();
        String key = str + "_" + userId;
        return key;
    }
    
    private static String generateKeyUseId(String str, int id) {
        String key = str + "_" + id;
        return key;
    }
    
    /**
     * 保存数据到本地
     */
    public static void saveCurrentCourse(int CourseId, String CourseName, String OrganName) {
        // All three values go under the current user's keys, so a later getCurrID for that user no
        // longer needs the user-0 fallback.
        getSP().put(generateKey(CURR_COURSE_ID), CourseId);
        getSP().put(generateKey(CURR_COURSE_NAME), CourseName);
        getSP().put(generateKey(CURR_ORGAN_NAME), OrganName);
    }
    
    /**
     * 
     * @return true if the user has selected a course
     */
    public static boolean hasSelectedCourse() {
        return Course.getCurrID() != 0;
    }
    
    /**
     * read the saved course id
     */
    public static int getCurrID() {
        // A stored 0 counts as no selection, and then the user-0 key is read, so a course saved
        // while no User existed is still returned.
        int curId = getSP().getInt(generateKey(CURR_COURSE_ID));
        if (curId == 0) curId = getSP().getInt(generateKeyUseId(CURR_COURSE_ID, 0));
        return curId;
    }
    
    public static String getCurrName() {
        return getSP().getString(generateKey(CURR_COURSE_NAME));
    }
    
    public static String getCurrOrganName() {
        return getSP().getString(generateKey(CURR_ORGAN_NAME));
    }
    
    /**
     * Equality uses only id, and hashCode returns id to match, so two Course objects with the same
     * id but different titles are equal in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        
        Course course = (Course) o;
        
        if (id != course.id) return false;
        
        return true;
    }
    
    @Override
    public int hashCode() {
        return id;
    }
    
    public boolean isValid() {
        return isValid;
    }
    
    private static Course2Dao sCourse2Dao;
    
    public static void setCourse2Dao(Course2Dao dao) {
        sCourse2Dao = dao;
    }
    
    private static List<Course> loadCourses2(int[] courseIds) {
        // Boxes the ids for Course2HttpDao; each id becomes one list entry in the same order.
        List<Integer> cIds = new ArrayList<Integer>(courseIds.length);
        for (int i : courseIds)
            cIds.add(i);
        Course2Dao c2Dao = new Course2HttpDao(cIds);
        List<Course2> c2s = c2Dao.list();
        return convert2Course(c2s);
    }
    
    public static List<Course2> loadCourse2(int unitId) {
        // Loads the courses for a unit through the multi DAO and returns them as Course2 without
        // converting.
        Course2Dao c2Dao = new Course2HttpMultiDao(unitId);
        List<Course2> c2s = c2Dao.list();
        return c2s;
    }
    
    private static List<Course> convert2Course(List<Course2> c2s) {
        // Converts element by element through the Course(Course2) constructor, keeping the DAO's
        // order.
        List<Course> ret = new ArrayList<Course>(c2s.size());
        for (Course2 c2 : c2s) {
            Course c = new Course(c2);
            ret.add(c);
        }
        return ret;
    }
    
    private static boolean checkCourseJoinStatus(int courseId) {
        List<Integer> cIds = new ArrayList<Integer>();
        cIds.add(courseId);
        CourseStatusDao csDao = new CourseStatusDao(cIds);
        // Expects the returned map to hold an entry for courseId, and User.getUser() to be
        // non-null, since both are dereferenced.
        HashMap<Integer, CourseStatus2> statusMap = csDao.getStatus();
        boolean auth = statusMap.get(courseId).isSucc();
        User.getUser().setCourse(new Course(courseId, auth));
        return auth;
    }
    
    private static boolean activateCourse(int courseId) {
        List<Integer> cIds = new ArrayList<Integer>();
        cIds.add(courseId);
        CourseStatusDao csDao = new CourseStatusDao(cIds);
        // Same flow as checkCourseJoinStatus but calls join, which asks the server to add the user
        // rather than only reading status.
        HashMap<Integer, CourseStatus2> statusMap = csDao.join();
        boolean auth = statusMap.get(courseId).isSucc();
        User.getUser().setCourse(new Course(courseId, auth));
        return auth;
    }
    
    /**
     * Copies the display, price and organ fields; description, isAudit, unitId and isValid keep
     * their default values.
     */
    public Course(Course2 course2) {
        this.id = course2.getId();
        this.title = course2.getTitle();
        this.logoAddress = course2.getLogoUrl();
        this.disPrice = course2.getDisPrice();
        this.sourcePrice = course2.getSourcePrice();
        this.avgEvaluateScore = course2.getAvgEvaluateScore();
        this.organId = course2.getOrganId();
        this.organName = course2.getOrganTitle();
    }
}
