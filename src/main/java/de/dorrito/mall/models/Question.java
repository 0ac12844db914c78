/*
 * Holds one question with its id and a map of answers, filled from the JSON keys QuestionId,
 * Question and Answers, and passes it through a Parcel. The map is written by hand as a count
 * followed by key and value string pairs, and the Parcel constructor rebuilds it from that same
 * sequence.
 */
package de.dorrito.mall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Question implements Parcelable {

    /**
     * The id of the question
     */
    @SerializedName("QuestionId")
    private String mId;
    /**
     * The question to ask
     */
    @SerializedName("Question")
    private String mQuestion;
    /**
     * All possible answers as map
     */
    @SerializedName("Answers")
    private Map<String, String> mAnswers;

    public Question(String id, String question, Map<String, String> answers) {
        this.mId = id;
        this.mQuestion = question;
        this.mAnswers = answers;
    }

    public String getId() {
        return mId;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public Map<String, String> getAnswers() {
        return mAnswers;
    }

    //region parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mQuestion);
        // mAnswers must be non-null here because size() is called on it; two answers are written
        // as 2, key1, value1, key2, value2, in the map's iteration order.
        dest.writeInt(this.mAnswers.size());
        for (Map.Entry<String, String> entry : this.mAnswers.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected Question(Parcel in) {
        this.mId = in.readString();
        this.mQuestion = in.readString();
        int hashMapSize = in.readInt();
        // Always a new HashMap, so the original map type and its iteration order are not kept.
        this.mAnswers = new HashMap<>();
        for (int i = 0; i < hashMapSize; i++) {
            // Java evaluates arguments left to right, so the key is read before its value.
            this.mAnswers.put(in.readString(), in.readString());
        }
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    //endregion
}
