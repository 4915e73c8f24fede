// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.billinginformation.EventSummaryT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.billinginformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventSummaryT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String eventSummaryName;
	public String getEventSummaryName() { return eventSummaryName; }
	public void setEventSummaryName(String eventSummaryName) { this.eventSummaryName = eventSummaryName; }
	private TimeframeList timeframeList;
	public TimeframeList getTimeframeList() { return timeframeList; }
	public void setTimeframeList(TimeframeList timeframeList) { this.timeframeList = timeframeList; }
	public static class TimeframeList implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<Timeframe> timeframe;
		public List<Timeframe> getTimeframe() { if (timeframe == null) timeframe = new ArrayList<>(); return timeframe; }
		public static class Timeframe implements Serializable {
			private static final long serialVersionUID = 1L;
			private String month;
			public String getMonth() { return month; }
			public void setMonth(String month) { this.month = month; }
			private GroupByActionsList groupByActionsList;
			public GroupByActionsList getGroupByActionsList() { return groupByActionsList; }
			public void setGroupByActionsList(GroupByActionsList groupByActionsList) { this.groupByActionsList = groupByActionsList; }
			public static class GroupByActionsList implements Serializable {
				private static final long serialVersionUID = 1L;
				private List<EventSummaryRecT> eventSummaryRecord;
				public List<EventSummaryRecT> getEventSummaryRecord() { if (eventSummaryRecord == null) eventSummaryRecord = new ArrayList<>(); return eventSummaryRecord; }
			}
		}
	}
}
