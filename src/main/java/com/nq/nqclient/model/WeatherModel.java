/*
 * Tree of read-only Gson-mapped beans for one weather reply: the root holds a CityInfoBean, a
 * NowBean and seven days f1 to f7, all of type F1Bean. Each day carries its own values, an
 * IndexBean of eight ItemBean entries and a list of _$3hourForcastBeanXX items. Every nested class
 * is Serializable too, so a whole reply serializes in one piece.
 */
package com.nq.nqclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 天气预报：城市、实况、未来七天（f1为今天）
 */
public class WeatherModel implements Serializable {
    private CityInfoBean cityInfo;
    private NowBean now;
    /**
     * Seven fields rather than a list because each day arrives under its own key; a day whose key
     * is missing from the JSON reads back as null.
     */
    private F1Bean f1, f2, f3, f4, f5, f6, f7;

    public CityInfoBean getCityInfo() {
        return cityInfo;
    }

    public NowBean getNow() {
        return now;
    }

    public F1Bean getF1() {
        return f1;
    }

    public F1Bean getF2() {
        return f2;
    }

    public F1Bean getF3() {
        return f3;
    }

    public F1Bean getF4() {
        return f4;
    }

    public F1Bean getF5() {
        return f5;
    }

    public F1Bean getF6() {
        return f6;
    }

    public F1Bean getF7() {
        return f7;
    }

    /**
     * Only c3 is kept from the city object; Gson skips keys that match no field.
     */
    public static class CityInfoBean implements Serializable {
        private String c3;

        public String getC3() {
            return c3;
        }
    }

    /**
     * All seven values stay as text exactly as received, so temperature or aqi must be parsed
     * before comparing.
     */
    public static class NowBean implements Serializable {
        private String weather_pic, temperature, weather, wind_direction, wind_power, sd, aqi;

        public String getWeather_pic() {
            return weather_pic;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWeather() {
            return weather;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_power() {
            return wind_power;
        }

        public String getSd() {
            return sd;
        }

        public String getAqi() {
            return aqi;
        }
    }

    /** One day; f1 also carries the hourly forecast and the living indexes. */
    public static class F1Bean implements Serializable {
        /**
         * weekday is the only numeric field and reads 0 when absent; the temperatures and other
         * day values stay text.
         */
        private int weekday;
        private String day_air_temperature, night_air_temperature, day_weather_pic, jiangshui, ziwaixian, air_press;
        private IndexBean index;
        /**
         * The JSON key starts with a digit and cannot be a Java field name, so without this
         * annotation the list would stay null.
         */
        @SerializedName("3hourForcast")
        private List<_$3hourForcastBeanXX> _$3hourForcast;

        public int getWeekday() {
            return weekday;
        }

        public String getDay_air_temperature() {
            return day_air_temperature;
        }

        public String getNight_air_temperature() {
            return night_air_temperature;
        }

        public String getDay_weather_pic() {
            return day_weather_pic;
        }

        public String getJiangshui() {
            return jiangshui;
        }

        public String getZiwaixian() {
            return ziwaixian;
        }

        public String getAir_press() {
            return air_press;
        }

        public IndexBean getIndex() {
            return index;
        }

        public List<_$3hourForcastBeanXX> get_$3hourForcast() {
            return _$3hourForcast;
        }

        /**
         * One entry of the hourly list, three Strings read as given; Gson keeps the list in JSON
         * array order.
         */
        public static class _$3hourForcastBeanXX implements Serializable {
            private String temperature, wind_power, hour;

            public String getTemperature() {
                return temperature;
            }

            public String getWind_power() {
                return wind_power;
            }

            public String getHour() {
                return hour;
            }
        }
    }

    /**
     * An index missing from the reply makes its getter return null, so check before reading title
     * or desc.
     */
    public static class IndexBean implements Serializable {
        private ItemBean cold, wash_car, sports, aqi, uv, clothes, travel, ag;

        public ItemBean getCold() {
            return cold;
        }

        public ItemBean getWash_car() {
            return wash_car;
        }

        public ItemBean getSports() {
            return sports;
        }

        public ItemBean getAqi() {
            return aqi;
        }

        public ItemBean getUv() {
            return uv;
        }

        public ItemBean getClothes() {
            return clothes;
        }

        public ItemBean getTravel() {
            return travel;
        }

        public ItemBean getAg() {
            return ag;
        }
    }

    /**
     * Shared shape of every index entry: two Strings and no other state.
     */
    public static class ItemBean implements Serializable {
        private String title, desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
