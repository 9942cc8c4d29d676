package com.xa.aimeise.model.sql;

import org.litepal.crud.DataSupport;

import java.util.List;
import java.util.Vector;

/**
 * The signed-in user (uid "" for a visitor, as PreferBox gives it) and the feed kept for them.
 * The feed is the Vector getContents() returns; Mdata and the feed adapter share it, so it is only
 * ever changed in place.
 */
public class Person extends DataSupport {

    private String uid;
    private String name;
    private String sex;
    private String number;
    private String qq;
    private String wx;
    private String code;
    private String money;
    private String codestate;
    private String head;
    private Integer expires;
    private int degree;
    private String province;
    private String city;
    private String qm;

    /**
     * Not a stored type, so DataSupport leaves it out; the rows are Content rows owned by uid.
     */
    private Vector<Content> contents = new Vector<>();

    public Vector<Content> getContents() {
        return contents;
    }

    /**
     * 加载历史: appends up to num saved contents of this person, newest first, that are older
     * (smaller list id) than every content already held. Returns how many were added.
     */
    public int getHistoryContents(int num) {
        int oldest = Integer.MAX_VALUE;
        for (Content c : contents) oldest = Math.min(oldest, c.getList());
        List<Content> history = DataSupport.where("owner = ? and list < ?", uid, String.valueOf(oldest))
                .order("list desc").limit(num).find(Content.class);
        contents.addAll(history);
        return history.size();
    }

    /**
     * 保存: stores this person, dropping other rows with the same uid, and the contents held now
     * under this uid in place of those saved before, so a deleted post does not come back.
     */
    public void saveAll() {
        DataSupport.deleteAll(Person.class, "uid = ? and id <> ?", uid, String.valueOf(getBaseObjId()));
        save();
        DataSupport.deleteAll(Content.class, "owner = ?", uid);
        for (Content c : contents) {
            c.setOwner(uid);
            c.save();
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * "1" man, "2" woman.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The account name of a password login; blank for WeChat or QQ only accounts.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    /**
     * 推荐码, the person's own invite code.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 金币, a whole number as text.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * "1" once an invite code was used for this person.
     */
    public String getCodestate() {
        return codestate;
    }

    public void setCodestate(String codestate) {
        this.codestate = codestate;
    }

    /**
     * Avatar file name.
     */
    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * 会员到期, in seconds.
     */
    public Integer getExpires() {
        return expires;
    }

    public void setExpires(Integer expires) {
        this.expires = expires;
    }

    /**
     * 0 visitor, 1 user, 2 member, 3 editor.
     */
    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 签名.
     */
    public String getQm() {
        return qm;
    }

    public void setQm(String qm) {
        this.qm = qm;
    }
}
