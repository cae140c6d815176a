/*
 * Read-only tree for place suggestions: a top-level list of DataData, each holding a title and a
 * LocationData with lat and lng as strings.
 */
package com.telsavo.ningliansc.entity;

import java.util.List;

/**
 * Place suggestions of the map service (the JSON inside its callback).
 */
public class SearchLocationBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        private String title;
        private LocationData location;

        public String getTitle() {
            return title;
        }

        public LocationData getLocation() {
            return location;
        }

        public static class LocationData {

            /**
             * Coordinates stay text; convert them with Double.parseDouble before map use, which
             * throws on null or non-numeric input.
             */
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
