/*
 * Holds one inquiry item: an id, a name, a quantity, a free text field and three pairs of image
 * strings, all public and mutable.
 */
package jyj.home.inquiry.model;

public class InquiryBean {
    public String pjId;
    public String pjName;
    public String pjNum;
    public String pjOE;
    public String pjImg1;
    public String pjImg2;
    public String pjImg3;
    public String localImg1;
    public String localImg2;
    public String localImg3;

    /**
     * The quantity starts as "1", and every other optional field starts as an empty string, so
     * none of them is null after construction.
     */
    public InquiryBean(String pjId, String pjName){
        this.pjId = pjId;
        this.pjName = pjName;
        this.pjNum = "1";
        this.pjOE = "";
        this.pjImg1 = "";
        this.pjImg2 = "";
        this.pjImg3 = "";
        this.localImg1 = "";
        this.localImg2 = "";
        this.localImg3 = "";
    }
}
