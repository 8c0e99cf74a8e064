package com.huawei.hms.ads.reward;

/** Stand-in for Huawei HMS Ads' reward, earned by watching a reward ad; the project reads none of it. */
public class Reward {
}
