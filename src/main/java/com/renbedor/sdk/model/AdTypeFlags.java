/*
 * Tracks two booleans, required and prepared, for each ad type integer given to the constructor,
 * and every flag starts as false.
 */
package com.renbedor.sdk.model;

import java.util.HashMap;
import java.util.Map;

public class AdTypeFlags {
    private Map<Integer,Flags> map = new HashMap<>();

    /**
     * Duplicate types collapse into one entry, so getSize counts distinct types; for example, (1,
     * 2, 2) gives 2.
     */
    public AdTypeFlags(int... adTypes){
        for(int i:adTypes){
            putFlags(i, new Flags(false,false));
        }
    }

    public int getSize(){
        return map.size();
    }

    public boolean isRequired(Integer key) {
        // A key not given to the constructor has no Flags, so this call and every other getter and
        // setter throw NullPointerException for it.
        return map.get(key).isRequired();
    }

    public boolean isPrepared(Integer key) {
        return map.get(key).isPrepared();
    }

    /** 该类型的广告是否开放（初始化返回的 openadtype） */
    public boolean isEnabled(int adType) {
        // The answer is the required flag, so setRequired is what marks a type as open.
        return isRequired(adType);
    }

    public void setRequired(Integer key, boolean required) {
        map.get(key).setRequired(required);
    }

    public void setPrepared(Integer key, boolean prepared) {
        map.get(key).setPrepared(prepared);
    }

    private void putFlags(Integer key, Flags value) {
        map.put(key, value);
    }

    /**
     * Returns the live map, so changes made by callers alter these flags directly.
     */
    public Map<Integer, Flags> getFlags() {
        return map;
    }

    private class Flags{

        private boolean required;
        private boolean prepared;
        public Flags(boolean required, boolean prepared) {
            this.required = required;
            this.prepared = prepared;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public void setPrepared(boolean prepared) {
            this.prepared = prepared;
        }

        public boolean isRequired() {
            return required;
        }

        public boolean isPrepared() {
            return prepared;
        }
    }
}
