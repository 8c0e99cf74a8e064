/*
 * Holds the bet voucher's month, year and order tab selections, each tracking its current and
 * previous value.
 */
package net.caldalor.maksapp.activity.filter.entitiy;

public class BetVoucherFilter {

    public SelectorTabbarItemFilterValueHolder monthFilter = new SelectorTabbarItemFilterValueHolder();

    public SelectorTabbarItemFilterValueHolder yearFilter = new SelectorTabbarItemFilterValueHolder();

    public SelectorTabbarItemFilterValueHolder orderFilter = new SelectorTabbarItemFilterValueHolder();

}
