/* Stand-in for Huawei HMS Ads' reward, earned by watching a reward ad; the project reads none of it. */
package com.huawei.hms.ads.reward;

public class Reward {
}
