package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import android.content.res.Resources;

import com.dalsalio.TrustDefender.internal.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GestureFeatures {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static int stateD = 0;
    public static int modulusA = 2;
    public static int stateE = 58;
    public static int stateF = 1;
    public List<Float> pathLengths = new ArrayList();
    public List<Float> diagonalLengths = new ArrayList();
    public List<Float> centerDistances = new ArrayList();
    public List<Float> speeds = new ArrayList();
    public List<Float> diagonalSpeeds = new ArrayList();
    public List<Float> straightness = new ArrayList();
    public List<Float> pressures = new ArrayList();
    public List<Float> sizes = new ArrayList();
    public Set<Integer> ids = new HashSet();
    public Map<Integer, Integer> gestureCounts = new HashMap();
    private boolean hasData = false;

    private float distance(float f, float f2, float f3, float f4) {
        if ((constSixty() + stateF) * constSixty() % modulusA != stateD) {
            stateE = constSixty();
            stateD = constSixty();
        }
        return (float) Math.sqrt(Math.pow(f3 - f, 2.0d) + Math.pow(f4 - f2, 2.0d));
    }

    public static int constSixty() {
        return 60;
    }

    public static int constTwoB() {
        return 2;
    }

    public synchronized void addTouchPoints(List<TouchMonitor.TouchPoint> list) {
        if (list != null) {
            if (list.size() >= 2) {
                this.hasData = true;
                float f = list.get(0).rawX;
                float f2 = list.get(0).rawY;
                int size = list.size() - 1;
                float f3 = list.get(size).rawX;
                float f4 = list.get(size).rawY;
                float f5 = f3 - f;
                // Type 2 when the slope from first to last point is negative
                int i = 1;
                if (Statistics.compareFloats(Statistics.compareFloats(f5, 0.0f) != 0 ? (f4 - f2) / f5 : 0.0f, 0.0f) == -1) {
                    i = 2;
                }
                if (this.gestureCounts.containsKey(Integer.valueOf(i))) {
                    this.gestureCounts.put(Integer.valueOf(i), Integer.valueOf(this.gestureCounts.get(Integer.valueOf(i)).intValue() + 1));
                } else {
                    this.gestureCounts.put(Integer.valueOf(i), 1);
                }
                float f6 = Resources.getSystem().getDisplayMetrics().widthPixels;
                float f7 = Resources.getSystem().getDisplayMetrics().heightPixels;
                if (i == 1) {
                    f6 = 0.0f;
                }
                float f8 = 0.0f;
                for (int i2 = 0; i2 <= size; i2++) {
                    this.pressures.add(Float.valueOf(list.get(i2).pressure));
                    this.sizes.add(Float.valueOf(list.get(i2).size));
                    this.ids.add(list.get(i2).id);
                    if ((stateE + stateF) * stateE % constTwoB() != stateD) {
                        stateE = constSixty();
                        stateD = 17;
                    }
                    float f10 = list.get(i2).rawX;
                    float f11 = list.get(i2).rawY;
                    this.centerDistances.add(Float.valueOf(distance(f6, f7, f10, f11)));
                    if (i2 != 0) {
                        f8 += distance(f, f2, f10, f11);
                    }
                    f = f10;
                    f2 = f11;
                }
                this.pathLengths.add(Float.valueOf(f8));
                float distance = distance(list.get(0).rawX, list.get(0).rawY, list.get(size).rawX, list.get(size).rawY);
                this.diagonalLengths.add(Float.valueOf(distance));
                long j = list.get(size).eventTime - list.get(0).eventTime;
                if (j != 0) {
                    List<Float> list2 = this.speeds;
                    float f9 = (float) j;
                    list2.add(Float.valueOf(f8 / f9));
                    this.diagonalSpeeds.add(Float.valueOf(distance / f9));
                }
                if (Statistics.compareFloats(f8, 0.0f) != 0) {
                    this.straightness.add(Float.valueOf(distance / f8));
                }
            }
        }
    }

    public synchronized String summarize() {
        if (!this.hasData) {
            return "";
        }
        String str2 = ((((((egegee.formatFloats(this.pathLengths, true) + egegee.formatFloats(this.diagonalLengths, true)) + egegee.formatFloats(this.centerDistances, true)) + egegee.formatFloats(this.speeds, true)) + egegee.formatFloats(this.diagonalSpeeds, true)) + egegee.formatFloats(this.straightness, true)) + egegee.formatFloats(this.pressures, true)) + egegee.formatFloats(this.sizes, false);
        int intValue = this.gestureCounts.get(1) != null ? this.gestureCounts.get(1).intValue() : 0;
        int intValue2 = this.gestureCounts.get(2) != null ? this.gestureCounts.get(2).intValue() : 0;
        String format = String.format(Locale.US, StringDecoder.decodeSingleInterned("_ vb#", '\u00b9', '\u0003'), Integer.valueOf(intValue), Integer.valueOf(intValue2));
        String format2 = String.format(Locale.US, StringDecoder.decodeSingleInterned("X\u0019", '3', '\u0003'), Integer.valueOf(this.ids.size()));
        if (stateE * (stateF + stateE) % modulusA != 0) {
            stateE = 9;
            stateD = constSixty();
        }
        StringBuilder append = new StringBuilder().append(str2).append(StringDecoder.decodeSingleInterned("\u0006", 'v', '\u0005')).append(format).append(StringDecoder.decodeInterned("\u0019", '\u0090', '\u00f3', '\u0001')).append(format2);
        return append.toString();
    }
}
