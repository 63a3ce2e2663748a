/*
 * Response model for a further page of search results. Its data payload carries one list of
 * BookListBean results, which the getter and setter store and return as is.
 */
package com.bridenex.hoursreading.entity.bean;

import com.bridenex.hoursreading.base.BaseRequestBean;
import com.bridenex.hoursreading.entity.bean.library.BookListBean;

import java.util.List;

public class SearchMoreBaseBean extends BaseRequestBean {
    private SearchMoreBean data;

    public SearchMoreBean getData() {
        return data;
    }

    public void setData(SearchMoreBean data) {
        this.data = data;
    }

    public static class SearchMoreBean {
        private List<BookListBean> result_list;

        public List<BookListBean> getResult_list() {
            return result_list;
        }

        public void setResult_list(List<BookListBean> result_list) {
            this.result_list = result_list;
        }
    }
}
