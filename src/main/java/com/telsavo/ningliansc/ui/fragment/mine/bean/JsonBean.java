/*
 * Three-level region tree for a picker: each JsonBean holds a list of CityBean, and each CityBean
 * holds a list of ResBean, with every level carrying the same ID, REGION_NAME and PARENT_ID
 * fields. Only the top level implements the PickerView library's IPickerViewData, whose
 * getPickerViewText supplies the label the picker shows for an item.
 */
package com.telsavo.ningliansc.ui.fragment.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean  implements IPickerViewData {

    private int ID;
    private String REGION_NAME;
    private int PARENT_ID;
    /**
     * Null until set; a JsonBean given no cities keeps null here rather than an empty list.
     */
    private List<CityBean> city;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getPARENT_ID() {
        return PARENT_ID;
    }

    public void setPARENT_ID(int PARENT_ID) {
        this.PARENT_ID = PARENT_ID;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public void setREGION_NAME(String REGION_NAME) {
        this.REGION_NAME = REGION_NAME;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The picker calls this for the label of each top-level item, so it shows REGION_NAME as
     * stored, or null if that was never set.
     */
    @Override
    public String getPickerViewText() {
        return REGION_NAME;
    }

    /**
     * Unlike the top level, CityBean and ResBean do not implement IPickerViewData, so their names
     * must be read through getREGION_NAME for display.
     */
    public static class CityBean {

        private int ID;
        private String REGION_NAME;
        private int PARENT_ID;

        private List<ResBean> res;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getPARENT_ID() {
            return PARENT_ID;
        }

        public void setPARENT_ID(int PARENT_ID) {
            this.PARENT_ID = PARENT_ID;
        }

        public String getREGION_NAME() {
            return REGION_NAME;
        }

        public void setREGION_NAME(String REGION_NAME) {
            this.REGION_NAME = REGION_NAME;
        }

        public List<ResBean> getRes() {
            return res;
        }

        public void setRes(List<ResBean> res) {
            this.res = res;
        }

        public static class ResBean {

            private int ID;
            private String REGION_NAME;
            private int PARENT_ID;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getPARENT_ID() {
                return PARENT_ID;
            }

            public void setPARENT_ID(int PARENT_ID) {
                this.PARENT_ID = PARENT_ID;
            }

            public String getREGION_NAME() {
                return REGION_NAME;
            }

            public void setREGION_NAME(String REGION_NAME) {
                this.REGION_NAME = REGION_NAME;
            }
        }
    }
}
