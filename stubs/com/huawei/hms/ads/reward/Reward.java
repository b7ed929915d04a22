// Stand-in for Huawei's ads SDK (not served): the reward of a watched ad.
package com.huawei.hms.ads.reward;

public class Reward {
}
