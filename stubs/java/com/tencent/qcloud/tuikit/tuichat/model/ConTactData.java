// Stand-in for ConTactData (com.tencent.qcloud.tuikit.tuichat.model), a class of the app's own copy
// of TUIKit, which is not in the sources: the order card the app stores as a conversation's custom
// data (as JSON): its id, image, amount, title and type.
package com.tencent.qcloud.tuikit.tuichat.model;

public class ConTactData {
    private String did;
    private String img;
    private String monty;
    private String title;
    private String type;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMonty() {
        return monty;
    }

    public void setMonty(String monty) {
        this.monty = monty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
