/*
 * Describes one course as a serializable bean: its metadata fields plus a list of TbVideoList
 * entries, all set and read through plain accessors. equals and hashCode cover every field except
 * videoList, so two details with the same metadata are equal even when their lists differ, and the
 * hash stays consistent with that. Fields other than id are wrapper types or Strings and may be
 * null.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;
import java.util.List;

/**
 * 完整的视频信息
 */

public class TbVideoDetail implements Serializable {
    /**
     * id is a primitive int, so an unset id reads as 0 rather than null, unlike counts and menuid.
     */
    private int id;
    private String course;   //教程二维码
    private Integer counts;//课程集数
    private String target; //教学目标
    private String createtime;//创建时间
    private Integer menuid; //课程类型
    private String indexurl;//封面
    private String price;//价格
    private String subject;//课程主题
    private String teacher; //教师id
    private String description;//课程描述
    /**
     * Java serialization writes this list as well, so the list and each TbVideoList in it must be
     * serializable, or writing the object throws NotSerializableException.
     */
    private List<TbVideoList> videoList;//课程列表

    public List<TbVideoList> getVideoList() {
        return videoList;
    }

    /**
     * Stores the reference as passed, with no copy and null accepted, so later edits to the
     * caller's list show through getVideoList.
     */
    public void setVideoList(List<TbVideoList> videoList) {
        this.videoList = videoList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public Integer getCounts() {
        return counts;
    }

    public void setCounts(Integer counts) {
        this.counts = counts;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public Integer getMenuid() {
        return menuid;
    }

    public void setMenuid(Integer menuid) {
        this.menuid = menuid;
    }

    public String getIndexurl() {
        return indexurl;
    }

    public void setIndexurl(String indexurl) {
        this.indexurl = indexurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TbVideoDetail that = (TbVideoDetail) o;

        // id is compared with != because it is a primitive; every other field goes through a
        // null-safe equals.
        if (id != that.id) {
            return false;
        }
        if (course != null ? !course.equals(that.course) : that.course != null) {
            return false;
        }
        if (counts != null ? !counts.equals(that.counts) : that.counts != null) {
            return false;
        }
        if (target != null ? !target.equals(that.target) : that.target != null) {
            return false;
        }
        if (createtime != null ? !createtime.equals(that.createtime) : that.createtime != null) {
            return false;
        }
        if (menuid != null ? !menuid.equals(that.menuid) : that.menuid != null) {
            return false;
        }
        if (indexurl != null ? !indexurl.equals(that.indexurl) : that.indexurl != null) {
            return false;
        }
        if (price != null ? !price.equals(that.price) : that.price != null) {
            return false;
        }
        if (subject != null ? !subject.equals(that.subject) : that.subject != null) {
            return false;
        }
        if (teacher != null ? !teacher.equals(that.teacher) : that.teacher != null) {
            return false;
        }
        // Reaching this line means id and the nine object fields before description matched, so
        // description alone decides the result.
        return description != null ? description.equals(that.description) : that.description == null;

    }

    @Override
    public int hashCode() {
        // The hash starts from the int id, then folds the same ten object fields equals compares,
        // with multiplier 31 and 0 for null. With id 7 and every other field null, the result is 7
        // times 31 to the 10th, wrapped in int arithmetic.
        int result = id;
        result = 31 * result + (course != null ? course.hashCode() : 0);
        result = 31 * result + (counts != null ? counts.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (createtime != null ? createtime.hashCode() : 0);
        result = 31 * result + (menuid != null ? menuid.hashCode() : 0);
        result = 31 * result + (indexurl != null ? indexurl.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (teacher != null ? teacher.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }
}
