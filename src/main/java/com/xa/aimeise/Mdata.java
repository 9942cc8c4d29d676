/*
 * Holds the session's shared data: the person loaded for the uid stored in preferences, that
 * person's content feed, the selected content, and star album rows with a selected index. init
 * must run before most other methods, because it sets the person and contents they read. Degree
 * changes are tracked by comparing against a recorded value.
 */
package com.xa.aimeise;

import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.AlbumInfo;
import com.xa.aimeise.model.sql.Content;
import com.xa.aimeise.model.sql.Person;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.litepal.crud.DataSupport;
import org.litepal.exceptions.DataSupportException;

public final class Mdata {
    public Person person;
    public Vector<Content> contents;
    public ArrayList<String> selects = new ArrayList<>();
    public Content content;
    public ArrayList<AlbumInfo> stars;
    public String head;
    public int recordStar;
    public ArrayList<Content> collects;
    public int recordDegree;

    public static Mdata mdata;
    public static final Object sync = new Object();
    /**
     * Each construction makes the new object the shared instance through onBegin.
     */
    public Mdata(){
        onBegin();
    }

    public static Mdata getInstance(){
        if (mdata == null){
            synchronized (sync){
                if (mdata == null){
                    mdata = new Mdata();
                }
            }
        }
        return mdata;
    }

    public void onBegin(){
        mdata = this;
    }

    /**
     * Does nothing if the person for the stored uid is already loaded. Otherwise loads that uid's
     * stored person, or starts a new one for it.
     */
    public void init(){
        String uid = PreferBox.getString("p_uid");
        // A different stored uid, or a loaded person without a uid, falls through and reloads.
        if (person != null
                && person.getUid()!=null
                && person.getUid().equals(uid))
            return;
        person = null;
        try {
            List<Person> found = DataSupport.where("uid = ?", uid).limit(1).find(Person.class);
            if (found != null && found.size() > 0)
                person = found.get(0);
        }
        catch (DataSupportException e){
        }
        finally {
            if (person == null) {
                person = new Person();
                person.setUid(uid);
            }
        }
        contents = person.getContents();
    }

    public void loadHistory(int num){
        person.getHistoryContents(num);
    }

    public void save(){
        person.saveAll();
    }

    public void setContent(int index){
        content = contents.get(index);
    }

    /**
     * Scans in order and returns the first index whose getList() equals id, or -1.
     */
    public int findById(int id){
        int size = contents.size();
        for (int i=0;i<size;i++){
            if (contents.get(i).getList() == id){
                return i;
            }
        }
        return -1;
    }

    /**
     * The feed's content for a star album row, or, when the feed does not hold it, a new one built
     * from the row with from's publisher.
     */
    public Content getStarContent(Content from, AlbumInfo info){
        int index = findById(info.id);
        if (index >= 0) return contents.get(index);
        Content star = new Content();
        star.setStart(from, info);
        return star;
    }

    /**
     * Records the current degree, so a second call with no change in between returns false.
     */
    public boolean checkDegreeChange(){
        boolean change = recordDegree != person.getDegree();
        recordDegree = person.getDegree();
        return change;
    }

    /**
     * Storing the old degree first makes the next checkDegreeChange return true when newDegree
     * differs from it.
     */
    public void changeDegree(int newDegree){
        recordDegree = person.getDegree();
        person.setDegree(newDegree);
    }

    /**
     * recordStar must be a valid index into stars; only an album with more than one picture counts
     * as not single.
     */
    public boolean isSingleStar() {
        if (stars == null){
            return true;
        }
        AlbumInfo info = stars.get(recordStar);
        if (info != null && info.pics.size()>1) return false;
        else return true;
    }
}
