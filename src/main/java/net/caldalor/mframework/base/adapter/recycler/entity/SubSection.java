package net.caldalor.mframework.base.adapter.recycler.entity;

/**
 * One of a Section's ordered sub-sections; the Section only keeps and hands them on.
 */
public class SubSection {
}
