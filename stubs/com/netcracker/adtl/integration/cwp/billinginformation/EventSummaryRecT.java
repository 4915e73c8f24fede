// Stand-in for the vendor's integration type com.netcracker.adtl.integration.cwp.billinginformation.EventSummaryRecT (not to be had): the members the project calls.
package com.netcracker.adtl.integration.cwp.billinginformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventSummaryRecT implements Serializable {
	private static final long serialVersionUID = 1L;
	private GroupByList groupByList;
	public GroupByList getGroupByList() { return groupByList; }
	public void setGroupByList(GroupByList groupByList) { this.groupByList = groupByList; }
	private AggregateByList aggregateByList;
	public AggregateByList getAggregateByList() { return aggregateByList; }
	public void setAggregateByList(AggregateByList aggregateByList) { this.aggregateByList = aggregateByList; }
	public static class GroupByList implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<AttributeT> groupAttribute;
		public List<AttributeT> getGroupAttribute() { if (groupAttribute == null) groupAttribute = new ArrayList<>(); return groupAttribute; }
	}
	public static class AggregateByList implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<AttributeT> sumAttribute;
		public List<AttributeT> getSumAttribute() { if (sumAttribute == null) sumAttribute = new ArrayList<>(); return sumAttribute; }
	}
}
