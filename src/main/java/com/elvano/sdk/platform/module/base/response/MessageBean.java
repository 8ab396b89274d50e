/*
 * Holds a message summary in which num is the overall count and detail breaks it down by category.
 * Each DetailBean pairs a menu with its own count, and MessageResponse carries one summary under
 * data.
 */
package com.elvano.sdk.platform.module.base.response;

import java.util.List;

public class MessageBean {

    //消息总数
    private int num;
    /**
     * Nothing ties num to the sum of the detail counts, so each is stored as received.
     */
    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public int getNum() {
        return num;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public void setNum(int num) {
        this.num = num;
    }


    public static class DetailBean {

        /**
         * Prints the menu and its count, and MessageBean.toString relies on this when it prints
         * the detail list.
         */
        @Override
        public String toString() {
            return "DetailBean{" +
                    "menu='" + menu + '\'' +
                    ", num=" + num +
                    '}';
        }

        //消息类别
        private String menu;
        //消息数量
        private int num;

        public String getMenu() {
            return menu;
        }

        public int getNum() {
            return num;
        }

        public void setMenu(String menu) {
            this.menu = menu;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "num=" + num +
                ", detail=" + detail +
                '}';
    }
}
