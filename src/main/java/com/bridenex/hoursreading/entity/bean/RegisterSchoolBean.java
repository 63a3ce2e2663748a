/*
 * Three nested Serializable levels (school, department, class) each carry an id and a name, and
 * the upper two also hold a list of the level beneath. All three implement Serializable, so
 * serializing a school also serializes every department and class under it. Only getters exist, so
 * the tree is read only once built.
 */
package com.bridenex.hoursreading.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One school of user/get_school_info, with its departments and their classes.
 */
public class RegisterSchoolBean implements Serializable {

    private String id;
    private String sc_name;
    private List<DepartmentListBean> department_list;

    public String getId() {
        return id;
    }

    public String getSc_name() {
        return sc_name;
    }

    public List<DepartmentListBean> getDepartment_list() {
        return department_list;
    }

    public static class DepartmentListBean implements Serializable {
        private String id;
        private String dp_name;
        private List<ClassListBean> class_list;

        public String getId() {
            return id;
        }

        public String getDp_name() {
            return dp_name;
        }

        public List<ClassListBean> getClass_list() {
            return class_list;
        }

        public static class ClassListBean implements Serializable {
            private String id;
            private String cl_name;

            public String getId() {
                return id;
            }

            public String getCl_name() {
                return cl_name;
            }
        }
    }
}
