/*
 * Plain data holder for one speech character: its icon and sleep icon, name, language,
 * introduction text, model type and voice settings (voice type, speed, pitch, volume, emotion).
 * Every field is a String, including ones that sound numeric, so callers have to parse speed,
 * pitch and volume themselves.
 */
package com.elvano.bcore.module.ai.Bean;

public class SpeechModelBean {

    /**
     * Snake_case field names carry over into the accessor names, such as getSleep_icon and
     * getVoice_type.
     */
    private String emotion;
    private String icon;
    private String language;
    private String name;
    private String pitch;
    private String sleep_icon;
    /**
     * Stored as text with no range or format check, so any string is accepted, null included.
     */
    private String speed;
    private String voice_type;
    private String volume;

    /**
     * Like the fields above, these stay null until a setter is called.
     */
    private String introductory;
    private String model_type;

    public String getEmotion() {
        return emotion;
    }

    /**
     * No setter validates or trims its argument; the value is stored exactly as given.
     */
    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public String getSleep_icon() {
        return sleep_icon;
    }

    public void setSleep_icon(String sleep_icon) {
        this.sleep_icon = sleep_icon;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public void setVoice_type(String voice_type) {
        this.voice_type = voice_type;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getIntroductory() {
        return introductory;
    }

    public void setIntroductory(String introductory) {
        this.introductory = introductory;
    }

    public String getModel_type() {
        return model_type;
    }

    public void setModel_type(String model_type) {
        this.model_type = model_type;
    }

    @Override
    public String toString() {
        // Concatenation prints null fields as the text null. A bean with only name set to A prints
        // name='A' and emotion='null' for the rest.
        return "SpeechModelBean{" +
                "emotion='" + emotion + '\'' +
                ", icon='" + icon + '\'' +
                ", language='" + language + '\'' +
                ", name='" + name + '\'' +
                ", pitch='" + pitch + '\'' +
                ", sleep_icon='" + sleep_icon + '\'' +
                ", speed='" + speed + '\'' +
                ", voice_type='" + voice_type + '\'' +
                ", volume='" + volume + '\'' +
                ", introductory='" + introductory + '\'' +
                ", model_type='" + model_type + '\'' +
                '}';
    }
}
