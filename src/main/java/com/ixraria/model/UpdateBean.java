/*
 * Holds a response status with code, message, updateUrl and is_update, reached through getStatus;
 * isSuccess tests only the code.
 */
package com.ixraria.model;

public class UpdateBean {
    private BaseStatus status;

    public BaseStatus getStatus() {
        return status;
    }

    public void setStatus(BaseStatus status) {
        this.status = status;
    }

    public static class BaseStatus {
        public String code;
        public String message;
        public String updateUrl;
        public String is_update;

        /**
         * Returns true only for the code "0000". Calling equals on the literal makes a null code
         * return false instead of throwing.
         */
        public Boolean isSuccess() {
            //"0000"是通讯成功码
            if ("0000".equals(code)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
