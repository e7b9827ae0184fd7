/*
 * Carries a driver's name, surname and two scores, safe and eco, each wrapped in an inner object
 * holding one Double point. The outer class is passed between Android components as a Parcelable:
 * writeToParcel flattens it to two strings and two doubles, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order and rewraps the points. Safe and Eco are
 * non-static inner classes, so each instance belongs to an enclosing DriverMeter.
 */
package com.ixralin.pojos;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverMeter implements Parcelable {


    public enum DriverScoreType {
        ECO, SAFE
    }


    public String name;
    public String surname;
    public Safe safe;
    public Eco eco;

    @Override
    public String toString() {
        return "DriverMeter{" +
                "name='" + name + '\'' +
                ", surname='" + surname + '\'' +
                ", safe=" + safe +
                ", eco=" + eco +
                '}';
    }


    public Safe getSafe() {
        return safe;
    }

    public void setSafe(Safe safe) {
        this.safe = safe;
    }

    public Eco getEco() {
        return eco;
    }

    public void setEco(Eco eco) {
        this.eco = eco;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; reordering either side shifts
     * every later value. The inner Safe and Eco objects are created bound to this instance.
     */
    public DriverMeter(Parcel in) {
        name = in.readString();
        surname = in.readString();
        safe = new Safe(in.readDouble());
        eco = new Eco(in.readDouble());
    }

    /**
     * Expects safe and eco to be set with non-null points, since each point is unboxed to a
     * primitive double here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeDouble(safe.getPoint());
        dest.writeDouble(eco.getPoint());
    }

    /**
     * Zero: the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild DriverMeter objects from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<DriverMeter> CREATOR = new Creator<DriverMeter>() {
        @Override
        public DriverMeter createFromParcel(Parcel in) {
            return new DriverMeter(in);
        }

        @Override
        public DriverMeter[] newArray(int size) {
            return new DriverMeter[size];
        }
    };


    /**
     * Wraps the safe score point; as a non-static inner class it needs an enclosing DriverMeter to
     * be constructed.
     */
    public class Safe implements Parcelable {
        private Double point;

        public Safe(Double point) {
            this.point = point;
        }

        public Double getPoint() {
            return point;
        }

        public void setPoint(Double point) {
            this.point = point;
        }

        @Override
        public String toString() {
            return "Safe{" +
                    "point=" + point +
                    '}';
        }

        /**
         * Restores only the point, reading a single double from the parcel's current position.
         */
        public Safe(Parcel in) {
            point = in.readDouble();
        }

        @Override
        public int describeContents() {
            return hashCode();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(point);
        }

        public final Creator<DriverMeter> CREATOR = new Creator<DriverMeter>() {
            @Override
            public DriverMeter createFromParcel(Parcel in) {
                return new DriverMeter(in);
            }

            @Override
            public DriverMeter[] newArray(int size) {
                return new DriverMeter[size];
            }
        };
    }


    public class Eco implements Parcelable {
        private Double point;


        public Eco(Double point) {
            this.point = point;
        }

        public Double getPoint() {
            return point;
        }

        public void setPoint(Double point) {
            this.point = point;
        }

        @Override
        public String toString() {
            return "Eco{" +
                    "point=" + point +
                    '}';
        }

        public Eco(Parcel in) {
            point = in.readDouble();
        }

        @Override
        public int describeContents() {
            return hashCode();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(point);
        }

        public final Creator<DriverMeter> CREATOR = new Creator<DriverMeter>() {
            @Override
            public DriverMeter createFromParcel(Parcel in) {
                return new DriverMeter(in);
            }

            @Override
            public DriverMeter[] newArray(int size) {
                return new DriverMeter[size];
            }
        };
    }

}
