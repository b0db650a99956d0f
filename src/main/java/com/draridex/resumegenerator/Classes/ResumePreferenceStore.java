package com.draridex.resumegenerator.Classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.draridex.resumegenerator.DataModel.EducationModel;
import com.draridex.resumegenerator.DataModel.InterestModel;
import com.draridex.resumegenerator.DataModel.ProjectModel;
import com.draridex.resumegenerator.DataModel.ReferenceModel;
import com.draridex.resumegenerator.DataModel.SkillModel;
import com.draridex.resumegenerator.DataModel.WorkModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the resume. The list sections are JSON array text in LIST_FILE, the file the list screens,
 * Home and TemplateList also read and clear themselves; a section that becomes empty loses its key.
 * They are reached through an instance built without a context, each call passing one. The single
 * values (personal info, images, career objective, declaration) live in VALUE_FILE and are reached
 * through an instance built with a context; a getter maps each key to its value, or to null when
 * it was never saved.
 */
public class ResumePreferenceStore {
    public static final String LIST_FILE = "com.draridex.resumegeneratorPREFERENCE";
    public static final String VALUE_FILE = "com.draridex.resumegeneratorRESUME";

    private final Gson gson = new Gson();
    private SharedPreferences values;

    public ResumePreferenceStore() {
    }

    public ResumePreferenceStore(Context context) {
        values = context.getSharedPreferences(VALUE_FILE, Context.MODE_PRIVATE);
    }

    // ----- list sections -----

    private <T> ArrayList<T> getList(Context context, String key, Class<T> type) {
        String text = context.getSharedPreferences(LIST_FILE, Context.MODE_PRIVATE).getString(key, "");
        ArrayList<T> list = gson.fromJson(text, TypeToken.getParameterized(ArrayList.class, type).getType());
        return list != null ? list : new ArrayList<T>();
    }

    private void putList(Context context, String key, ArrayList<?> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences(LIST_FILE, Context.MODE_PRIVATE).edit();
        if (list.isEmpty()) {
            editor.remove(key);
        } else {
            editor.putString(key, gson.toJson(list));
        }
        editor.apply();
    }

    /** The entry is written at once, so the caller may refill the same model for the next one. */
    private <T> void add(Context context, String key, Class<T> type, T entry) {
        ArrayList<T> list = getList(context, key, type);
        list.add(entry);
        putList(context, key, list);
    }

    /** A position past the stored entries (an entry added but not saved yet) changes nothing. */
    private <T> void update(Context context, String key, Class<T> type, T entry, int position) {
        ArrayList<T> list = getList(context, key, type);
        if (position >= 0 && position < list.size()) {
            list.set(position, entry);
            putList(context, key, list);
        }
    }

    private <T> void remove(Context context, String key, Class<T> type, int position) {
        ArrayList<T> list = getList(context, key, type);
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            putList(context, key, list);
        }
    }

    public void addEducation(Context context, EducationModel model) {
        add(context, "EDUCATION", EducationModel.class, model);
    }

    public ArrayList<EducationModel> getEducation(Context context) {
        return getList(context, "EDUCATION", EducationModel.class);
    }

    public void updateEducation(Context context, EducationModel model, int position) {
        update(context, "EDUCATION", EducationModel.class, model, position);
    }

    public void removeEducation(Context context, int position) {
        remove(context, "EDUCATION", EducationModel.class, position);
    }

    public void addWork(Context context, WorkModel model) {
        add(context, "WORK", WorkModel.class, model);
    }

    public ArrayList<WorkModel> getWork(Context context) {
        return getList(context, "WORK", WorkModel.class);
    }

    public void updateWork(Context context, WorkModel model, int position) {
        update(context, "WORK", WorkModel.class, model, position);
    }

    public void removeWork(Context context, int position) {
        remove(context, "WORK", WorkModel.class, position);
    }

    public void addProject(Context context, ProjectModel model) {
        add(context, "PROJECT", ProjectModel.class, model);
    }

    public ArrayList<ProjectModel> getProject(Context context) {
        return getList(context, "PROJECT", ProjectModel.class);
    }

    public void updateProject(Context context, ProjectModel model, int position) {
        update(context, "PROJECT", ProjectModel.class, model, position);
    }

    public void removeProject(Context context, int position) {
        remove(context, "PROJECT", ProjectModel.class, position);
    }

    public void addInterest(Context context, InterestModel model) {
        add(context, "INTEREST", InterestModel.class, model);
    }

    public ArrayList<InterestModel> getInterests(Context context) {
        return getList(context, "INTEREST", InterestModel.class);
    }

    public void updateInterest(Context context, InterestModel model, int position) {
        update(context, "INTEREST", InterestModel.class, model, position);
    }

    public void removeInterest(Context context, int position) {
        remove(context, "INTEREST", InterestModel.class, position);
    }

    public void addReference(Context context, ReferenceModel model) {
        add(context, "REFERENCE", ReferenceModel.class, model);
    }

    public ArrayList<ReferenceModel> getReferences(Context context) {
        return getList(context, "REFERENCE", ReferenceModel.class);
    }

    public void updateReference(Context context, ReferenceModel model, int position) {
        update(context, "REFERENCE", ReferenceModel.class, model, position);
    }

    public void removeReference(Context context, int position) {
        remove(context, "REFERENCE", ReferenceModel.class, position);
    }

    public void addSkill(Context context, SkillModel model) {
        add(context, "SKILL", SkillModel.class, model);
    }

    public ArrayList<SkillModel> getSkills(Context context) {
        return getList(context, "SKILL", SkillModel.class);
    }

    /**
     * The screen skips stored skills that have no name, so its positions may not match the stored
     * ones: the skill is found by its name, and the position is not used.
     */
    public void removeSkill(Context context, String skill, int position) {
        ArrayList<SkillModel> list = getSkills(context);
        for (int i = 0; i < list.size(); i++) {
            if (skill.equals(list.get(i).getSkill())) {
                list.remove(i);
                putList(context, "SKILL", list);
                return;
            }
        }
    }

    public void updateSkill(Context context, String oldSkill, String newSkill) {
        ArrayList<SkillModel> list = getSkills(context);
        for (SkillModel model : list) {
            if (oldSkill.equals(model.getSkill())) {
                model.setSkill(newSkill);
                putList(context, "SKILL", list);
                return;
            }
        }
    }

    // ----- single values -----

    private HashMap<String, String> read(String... keys) {
        HashMap<String, String> map = new HashMap<>();
        for (String key : keys) {
            map.put(key, values.getString(key, null));
        }
        return map;
    }

    public HashMap<String, String> getPersonalInfo() {
        return read("NAME", "ADDRESS1", "ADDRESS", "EMAIL", "PHONE", "BIRTH", "STATUS", "LANGUAGES", "NATIONALITY");
    }

    /** address2 is kept under "ADDRESS" and sex under "STATUS", the keys that ProfileInfo and TemplateList read. */
    public void savePersonalInfo(String name, String address1, String address2, String email, String phone,
                                 String birth, String sex, String languages, String nationality) {
        values.edit().putString("NAME", name).putString("ADDRESS1", address1).putString("ADDRESS", address2)
                .putString("EMAIL", email).putString("PHONE", phone).putString("BIRTH", birth)
                .putString("STATUS", sex).putString("LANGUAGES", languages).putString("NATIONALITY", nationality)
                .apply();
    }

    public HashMap<String, String> getProfileImage() {
        return read("PROFILEIMAGE");
    }

    public void setProfileImage(String path) {
        values.edit().putString("PROFILEIMAGE", path).apply();
    }

    public HashMap<String, String> getSignatureImage() {
        return read("SIGNATUREIMAGE");
    }

    public void setSignatureImage(String path) {
        values.edit().putString("SIGNATUREIMAGE", path).apply();
    }

    public HashMap<String, String> getCarrier() {
        return read("CARRIER");
    }

    public void setCarrier(String text) {
        values.edit().putString("CARRIER", text).apply();
    }

    public HashMap<String, String> getDeclaration() {
        return read("DECLARATION");
    }

    public void setDeclaration(String text) {
        values.edit().putString("DECLARATION", text).apply();
    }

    public void clearAll() {
        values.edit().clear().apply();
    }

    public void clearImages() {
        values.edit().remove("PROFILEIMAGE").remove("SIGNATUREIMAGE").apply();
    }
}
