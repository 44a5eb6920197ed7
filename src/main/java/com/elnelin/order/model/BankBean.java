package com.elnelin.order.model;

import java.util.List;

/**
 * 支付方式列表. Callers read only the personal e-bank entries.
 */
public class BankBean {

    /**
     * Null until set. Each entry is turned back into JSON and read by key (payType, gateId,
     * bankName, iconUrl).
     */
    private List<PersonalEbankBean> personalEbank;

    public List<PersonalEbankBean> getPersonalEbank() {
        return personalEbank;
    }

    /**
     * One bank of the personal e-bank list. All values are Strings, as the pay screens read them.
     */
    public static class PersonalEbankBean {
        public String payType;
        public String bankName;
        /**
         * 网关
         */
        public String gateId;
        /**
         * 显示的icon
         */
        public String iconUrl;
    }
}
