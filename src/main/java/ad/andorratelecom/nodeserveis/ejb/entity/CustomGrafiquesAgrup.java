/*
 * Persists one row of CUSTOM_GRAFIQUES_AGRUP: up to six grouping attribute names with their
 * values, and up to six attribute names to sum, keyed by an integer id and linked to an event
 * summary. Two transient collections are derived from those columns, a name-to-value map and a set
 * of sum names. The setters keep them in step, and their getters rebuild them, because field
 * access lets the persistence provider fill the columns without calling any setter. The named
 * query loads every row sharing one eventSummaryId in ascending id order.
 */
package ad.andorratelecom.nodeserveis.ejb.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

@Entity(name = "CustomGrafiquesAgrup")
@NamedQueries({
	// Returns all rows for the bound eventSummaryId, ordered by id so callers see them in the same
	// sequence on every run.
	@NamedQuery(name="getCustomGrafiquesAgrupByEventId", query = "SELECT graf from CustomGrafiquesAgrup graf where graf.eventSummaryId = :eventSummaryId order by graf.id")
})
@Table(name="CUSTOM_GRAFIQUES_AGRUP")
@XmlRootElement
public class CustomGrafiquesAgrup  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	 // Each AGRUPn column holds an attribute name and its AGRUPn_VAL column the value; a pair
	 // counts only when both halves are non-null.
	 @Column(name="AGRUP1")
	 private String agrup1;
	 @Column(name="AGRUP1_VAL")
	 private String agrup1Val;
	 @Column(name="AGRUP2")
	 private String agrup2;
	 @Column(name="AGRUP2_VAL")
	 private String agrup2Val;
	 @Column(name="AGRUP3")
	 private String agrup3;
	 @Column(name="AGRUP3_VAL")
	 private String agrup3Val;
	 @Column(name="AGRUP4")
	 private String agrup4;
	 @Column(name="AGRUP4_VAL")
	 private String agrup4Val;
	 @Column(name="AGRUP5")
	 private String agrup5;
	 @Column(name="AGRUP5_VAL")
	 private String agrup5Val;
	 @Column(name="AGRUP6")
	 private String agrup6;
	 @Column(name="AGRUP6_VAL")
	 private String agrup6Val;
	 @Column(name="EVENTSUMMARYID")
	 private String eventSummaryId;
	 @Column(name="EVENTSUMMARYNAME")
	 private String eventSummaryName;
	 // The mapping annotations sit on fields, so the provider uses field access and the setters
	 // below run only when application code calls them.
	 @Id
	 @Column(name="ID")
	 private int id;
	 @Column(name="SUM1")
	 private String sum1;
	 @Column(name="SUM2")
	 private String sum2;
	 @Column(name="SUM3")
	 private String sum3;
	 @Column(name="SUM4")
	 private String sum4;
	 @Column(name="SUM5")
	 private String sum5;
	 @Column(name="SUM6")
	 private String sum6;
	 
	 // Not persisted; filled from sum1 to sum6 by the setters or, after a load, by the first
	 // getSetSumAttributeNames call. Being a set, it collapses duplicates: sum1 and sum3 both "x"
	 // give one entry.
	 @Transient
	 private Set<String> setSumAttributeNames = new HashSet<String>();
	 
	 // Not persisted; maps each complete AGRUPn name to its value, so two slots with the same name
	 // share one key and the later slot in agrup1 to agrup6 order wins when the getter refills it.
	 @Transient
	 private Map<String,String> mapGroupAttributes = new HashMap<String,String>();
	 
	 
	 

	public String getAgrup1() {
		return agrup1;
	}
	public String getAgrup1Val() {
		return agrup1Val;
	}
	public String getAgrup2() {
		return agrup2;
	}
	public String getAgrup2Val() {
		return agrup2Val;
	}
	public String getAgrup3() {
		return agrup3;
	}
	public String getAgrup3Val() {
		return agrup3Val;
	}
	public String getAgrup4() {
		return agrup4;
	}
	public String getAgrup4Val() {
		return agrup4Val;
	}
	public String getAgrup5() {
		return agrup5;
	}
	public String getAgrup5Val() {
		return agrup5Val;
	}
	public String getAgrup6() {
		return agrup6;
	}
	public String getAgrup6Val() {
		return agrup6Val;
	}
	public String getEventSummaryId() {
		return eventSummaryId;
	}
	public String getEventSummaryName() {
		return eventSummaryName;
	}
	public int getId() {
		return id;
	}
	// Re-puts every complete pair on each call, so a freshly loaded row gets its map even though
	// no setter ran. It returns the field itself: agrup1="A" and agrup1Val="x" with the rest null
	// give {A=x}, and edits to that map change this entity's map.
	public Map<String, String> getMapGroupAttributes() {
		if (agrup1 != null && agrup1Val != null) {
			mapGroupAttributes.put(agrup1, agrup1Val);
		}
		if (agrup2 != null && agrup2Val != null) {
			mapGroupAttributes.put(agrup2, agrup2Val);
		}
		if (agrup3 != null && agrup3Val != null) {
			mapGroupAttributes.put(agrup3, agrup3Val);
		}
		if (agrup4 != null && agrup4Val != null) {
			mapGroupAttributes.put(agrup4, agrup4Val);
		}
		if (agrup5 != null && agrup5Val != null) {
			mapGroupAttributes.put(agrup5, agrup5Val);
		}
		if (agrup6 != null && agrup6Val != null) {
			mapGroupAttributes.put(agrup6, agrup6Val);
		}
		return mapGroupAttributes;
	}
	public Set<String> getSetSumAttributeNames() {
		// Fills only while empty, so once the set holds a name, sumN values written without the
		// setters are not picked up; a row whose six sums are all null rescans on every call and
		// returns an empty set.
		if (setSumAttributeNames.isEmpty()) {
			if (sum1 != null) {
				setSumAttributeNames.add(sum1);
			}
			if (sum2 != null) {
				setSumAttributeNames.add(sum2);
			}
			if (sum3 != null) {
				setSumAttributeNames.add(sum3);
			}
			if (sum4 != null) {
				setSumAttributeNames.add(sum4);
			}
			if (sum5 != null) {
				setSumAttributeNames.add(sum5);
			}
			if (sum6 != null) {
				setSumAttributeNames.add(sum6);
			}
		}
		return setSumAttributeNames;
	}
	public String getSum1() {
		return sum1;
	}
	public String getSum2() {
		return sum2;
	}
	public String getSum3() {
		return sum3;
	}
	public String getSum4() {
		return sum4;
	}
	public String getSum5() {
		return sum5;
	}
	public String getSum6() {
		return sum6;
	}
	// Puts the new name with the current value only when both are present, so the pair appears
	// whichever of setAgrup1 or setAgrup1Val runs last; the AGRUP2 to AGRUP6 setters follow the
	// same rule.
	public void setAgrup1(String agrup1) {
		if (agrup1 != null && this.agrup1Val != null) {
			mapGroupAttributes.put(agrup1, agrup1Val);
		}
		this.agrup1 = agrup1;
	}
	// Unqualified agrup1 here is the field, so the key is the current name and the value is the
	// new argument.
	public void setAgrup1Val(String agrup1Val) {
		if (this.agrup1 != null && agrup1Val != null) {
			mapGroupAttributes.put(agrup1, agrup1Val);
		}
		this.agrup1Val = agrup1Val;
	}
	public void setAgrup2(String agrup2) {
		if (agrup2 != null && this.agrup2Val != null) {
			mapGroupAttributes.put(agrup2, agrup2Val);
		}
		this.agrup2 = agrup2;
	}
	public void setAgrup2Val(String agrup2Val) {
		if (this.agrup2 != null && agrup2Val != null) {
			mapGroupAttributes.put(agrup2, agrup2Val);
		}
		this.agrup2Val = agrup2Val;
	}
	public void setAgrup3(String agrup3) {
		if (agrup3 != null && this.agrup3Val != null) {
			mapGroupAttributes.put(agrup3, agrup3Val);
		}
		this.agrup3 = agrup3;
	}
	public void setAgrup3Val(String agrup3Val) {
		if (this.agrup3 != null && agrup3Val != null) {
			mapGroupAttributes.put(agrup3, agrup3Val);
		}
		this.agrup3Val = agrup3Val;
	}
	public void setAgrup4(String agrup4) {
		if (agrup4 != null && this.agrup4Val != null) {
			mapGroupAttributes.put(agrup4, agrup4Val);
		}
		this.agrup4 = agrup4;
	}
	public void setAgrup4Val(String agrup4Val) {
		if (this.agrup4 != null && agrup4Val != null) {
			mapGroupAttributes.put(agrup4, agrup4Val);
		}
		this.agrup4Val = agrup4Val;
	}
	public void setAgrup5(String agrup5) {
		if (agrup5 != null && this.agrup5Val != null) {
			mapGroupAttributes.put(agrup5, agrup5Val);
		}
		this.agrup5 = agrup5;
	}
	public void setAgrup5Val(String agrup5Val) {
		if (this.agrup5 != null && agrup5Val != null) {
			mapGroupAttributes.put(agrup5, agrup5Val);
		}
		this.agrup5Val = agrup5Val;
	}
	public void setAgrup6(String agrup6) {
		if (agrup6 != null && this.agrup6Val != null) {
			mapGroupAttributes.put(agrup6, agrup6Val);
		}
		this.agrup6 = agrup6;
	}
	public void setAgrup6Val(String agrup6Val) {
		if (this.agrup6 != null && agrup6Val != null) {
			mapGroupAttributes.put(agrup6, agrup6Val);
		}
		this.agrup6Val = agrup6Val;
	}
	public void setEventSummaryId(String eventSummaryId) {
		this.eventSummaryId = eventSummaryId;
	}
	public void setEventSummaryName(String eventSummaryName) {
		this.eventSummaryName = eventSummaryName;
	}
	public void setId(int id) {
		this.id = id;
	}
	// Adds each non-null name as it arrives; the SUM2 to SUM6 setters do the same, and a null
	// argument leaves the set unchanged.
	public void setSum1(String sum1) {
		if (sum1 != null) {
			setSumAttributeNames.add(sum1);
		}
		this.sum1 = sum1;
	}
	public void setSum2(String sum2) {
		if (sum2 != null) {
			setSumAttributeNames.add(sum2);
		}
		this.sum2 = sum2;
	}
	public void setSum3(String sum3) {
		if (sum3 != null) {
			setSumAttributeNames.add(sum3);
		}
		this.sum3 = sum3;
	}
	public void setSum4(String sum4) {
		if (sum4 != null) {
			setSumAttributeNames.add(sum4);
		}
		this.sum4 = sum4;
	}
	public void setSum5(String sum5) {
		if (sum5 != null) {
			setSumAttributeNames.add(sum5);
		}
		this.sum5 = sum5;
	}
	public void setSum6(String sum6) {
		if (sum6 != null) {
			setSumAttributeNames.add(sum6);
		}
		this.sum6 = sum6;
	}

}
