/*
 * Groups small message types, each a public static final nested class whose public fields are set
 * by its constructor and stay open to change afterwards. The classes with no fields, such as
 * PayWeb, LookShow or LogOutEvent, carry nothing but their type, so a receiver can only tell them
 * apart by class. Several types share one shape yet stay separate classes, for example LookShare
 * and MainShare, or the five holders of a Class plus an int named array. A receiver therefore has
 * to match on the exact type, not on the fields.
 */
package com.xa.aimeise.box;

import com.xa.aimeise.model.sql.Content;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, and each nested class
 * is static, so it can be built without an OperaBox instance.
 */
public final class OperaBox {

    /**
     * 收藏删除
     */
    public static final class CollectDelete {

        public boolean isDelete;

        public CollectDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

    }

    /**
     * 收藏刷新
     */
    public static final class CollectReflesh {

        public boolean isShow;

        public CollectReflesh(boolean isShow) {
            this.isShow = isShow;
        }

    }

    /**
     * 收藏点击
     */
    public static final class CollectTouch {

        public int select;

        public int picSelect;

        public int id;

        /**
         * Takes the same three ints as the first MainTouch constructor, in the same order, but has
         * no Content form, so a collect touch always carries a numeric select.
         */
        public CollectTouch(int select, int picSelect, int id) {
            this.select = select;
            this.picSelect = picSelect;
            this.id = id;
        }

    }

    /**
     * 我的消息
     */
    public static final class MeMsg {

        public int index;

        public String text;

        public String other;

        public boolean next;

        /**
         * Leaves other null, so receivers that read other must handle messages built here; the
         * four-argument form below sets all four fields.
         */
        public MeMsg(int index, String text, boolean next) {
            this.index = index;
            this.text = text;
            this.next = next;
        }

        public MeMsg(int index, String text, String other, boolean next) {
            this.index = index;
            this.text = text;
            this.other = other;
            this.next = next;
        }

    }

    /**
     * 支付网页
     */
    public static final class PayWeb {

    }

    /**
     * 举报
     */
    public static final class Report {

        public String text;

        public Report(String text) {
            this.text = text;
        }

    }

    /**
     * 隐藏显示
     */
    public static final class MeText {

        public int num;

        public MeText(int num) {
            this.num = num;
        }

    }

    /**
     * 喜欢
     */
    public static final class LookLike {

        public int num;

        public LookLike(int num) {
            this.num = num;
        }

    }

    /**
     * 聊天数量
     */
    public static final class DetailTalk {

        public int num;

        public DetailTalk(int num) {
            this.num = num;
        }

    }

    /**
     * 账号登录
     */
    public static final class AccountLogin {

        public int type;

        public AccountLogin(int type) {
            this.type = type;
        }

    }

    /**
     * 更换
     */
    public static final class LookOther {

        public int select;

        public LookOther(int select) {
            this.select = select;
        }

    }

    /**
     * VIP
     */
    public static final class LookCharge {

        public boolean degree;

        public LookCharge(boolean degree) {
            this.degree = degree;
        }

    }

    /**
     * 显示
     */
    public static final class LookShow {

    }

    /**
     * 星星背景
     */
    public static final class StarBG {

    }

    /**
     * 星星点击
     */
    public static final class StarTouch {

        public int select;

        public StarTouch(int select) {
            this.select = select;
        }

    }

    /**
     * 点击
     */
    public static final class MainTouch {

        public int select;

        public int picSelect;

        public int id;

        /**
         * Set only by the second constructor, and after the first one it stays null; the second
         * constructor in turn leaves select at 0, so each message fills one of the two.
         */
        public Content content;

        public MainTouch(int select, int picSelect, int id) {
            this.select = select;
            this.picSelect = picSelect;
            this.id = id;
        }

        public MainTouch(Content content, int picSelect, int id) {
            this.content = content;
            this.picSelect = picSelect;
            this.id = id;
        }

    }

    /**
     * 数据
     */
    public static final class SelectorLoad {

        public int index;

        public SelectorLoad(int index) {
            this.index = index;
        }

    }

    /**
     * 详细刷新
     */
    public static final class DetailReflesh {

        public boolean isShow;

        public DetailReflesh(boolean isShow) {
            this.isShow = isShow;
        }

    }

    /**
     * 开屏通知
     */
    public static final class StartNotify {

        public boolean change;

        public int index;

        public int count;

        /**
         * This is the only constructor, so every StartNotify carries a change flag together with
         * index and count; nothing checks that index lies below count.
         */
        public StartNotify(boolean change, int index, int count) {
            this.change = change;
            this.index = index;
            this.count = count;
        }

    }

    /**
     * 通知
     */
    public static final class MainNotify {

        /**
         * The four modes take the values 0 to 3; MODE_HEAD and CollectNotify.MODE_NEXT both equal
         * 1, so a bare int mode means different things depending on which class carries it.
         */
        public static final int MODE_ALL = 0x00;
        public static final int MODE_HEAD = 0x01;
        public static final int MODE_NEXT = 0x02;
        public static final int MODE_HEADING = 0x03;
        public int mode;
        public int start;
        public int end;

        /**
         * Leaves start and end at 0, so MainNotify(MODE_ALL) has start == end == 0; the
         * three-argument form below supplies a range.
         */
        public MainNotify(int mode) {
            this.mode = mode;
        }

        public MainNotify(int mode, int start, int end) {
            this.mode = mode;
            this.start = start;
            this.end = end;
        }

    }

    /**
     * 收藏Notify
     */
    public static final class CollectNotify {

        /**
         * Only two modes exist here, 0 and 1, so a MainNotify constant such as MODE_HEADING (3)
         * has no match in this class.
         */
        public static final int MODE_ALL = 0x00;
        public static final int MODE_NEXT = 0x01;
        public int mode;
        public int start;
        public int end;

        public CollectNotify(int mode) {
            this.mode = mode;
        }

        public CollectNotify(int mode, int start, int end) {
            this.mode = mode;
            this.start = start;
            this.end = end;
        }

    }

    /**
     * 主页删除
     */
    public static final class MainDelete {

        public boolean isDelete;

        public MainDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

    }

    /**
     * 分享
     */
    public static final class LookShare {

        public int type;

        public LookShare(int type) {
            this.type = type;
        }

    }

    /**
     * 分享
     */
    public static final class MainShare {

        public int type;

        public MainShare(int type) {
            this.type = type;
        }

    }

    /**
     * 文字清空
     */
    public static final class TextDelete {

    }

    /**
     * 查看删除
     */
    public static final class LookDelete {

    }

    /**
     * 联网信息
     */
    public static final class ChooseUp {

        public boolean isUp;

        public ChooseUp(boolean isUp) {
            this.isUp = isUp;
        }

    }

    /**
     * 删除内容
     */
    public static final class DetailDeleteText {

        /**
         * Has the same shape as DetailDeletePic below; only the class tells the two messages
         * apart.
         */
        public boolean isDelete;

        public DetailDeleteText(boolean isDelete) {
            this.isDelete = isDelete;
        }

    }

    /**
     * 删除内容
     */
    public static final class DetailDeletePic {

        public boolean isDelete;

        public DetailDeletePic(boolean isDelete) {
            this.isDelete = isDelete;
        }

    }

    /**
     * 结束
     */
    public static final class DetailFinish {

        public int num;

        public DetailFinish(int num) {
            this.num = num;
        }

    }

    /**
     * 关闭
     */
    public static final class DetailClose {

    }

    /**
     * 详细界面加载通知
     */
    public static final class DetailLoad {

    }

    /**
     * 完成全局加载
     */
    public static final class MainLoad {

    }

    /**
     * 刷新
     */
    public static final class MainReflesh {

        public boolean isShow;

        public MainReflesh(boolean isShow) {
            this.isShow = isShow;
        }

    }

    /**
     * 修改密码
     */
    public static final class ChangePwdEvent {

        public String oldPwd;

        public String newPwd;

        /**
         * Stores both strings as given, with no check for null, emptiness or equality between the
         * old and new values.
         */
        public ChangePwdEvent(String oldPwd, String newPwd) {
            this.oldPwd = oldPwd;
            this.newPwd = newPwd;
        }

    }

    /**
     * 退出登录
     */
    public static final class LogOutEvent {

    }

    /**
     * 界面
     */
    public static final class MeActivity {

        /**
         * Holds the raw Class passed in, with no check that it is non-null or of any particular
         * kind.
         */
        public Class clazz;

        public int array;

        public MeActivity(Class clazz, int array) {
            this.clazz = clazz;
            this.array = array;
        }

    }

    /**
     * 界面
     */
    public static final class StarActivity {

        public Class clazz;

        public int array;

        public int select;

        /**
         * Takes select first, before clazz and array, unlike the other holders of a Class and an
         * int, so the argument order must be checked when switching between these types.
         */
        public StarActivity(int select, Class clazz, int array) {
            this.clazz = clazz;
            this.array = array;
            this.select = select;
        }

    }

    /**
     * 界面
     */
    public static final class Activity {

        public Class clazz;

        public int array;

        public Activity(Class clazz, int array) {
            this.clazz = clazz;
            this.array = array;
        }

    }

    /**
     * 界面
     */
    public static final class AccountActivity {

        public Class clazz;

        public int array;

        public AccountActivity(Class clazz, int array) {
            this.clazz = clazz;
            this.array = array;
        }

    }

    /**
     * 转场界面
     */
    public static final class Turn {

        public Class clazz;

        public int array;

        /**
         * Uses the same argument order as Activity, MeActivity and AccountActivity, with clazz
         * first and then array, which StarActivity does not follow.
         */
        public Turn(Class clazz, int array) {
            this.clazz = clazz;
            this.array = array;
        }

    }

}
