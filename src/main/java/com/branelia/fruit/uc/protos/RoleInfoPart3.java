/*
 * Carries sixteen optional values (fourteen numbers, one nested FarmShowInfo message and one flag)
 * and acts as its own protostuff schema. Each field is a boxed value where null means unset. The
 * has* methods report that state, the getters substitute 0, false or a fresh FarmShowInfo, and the
 * setters return this for chaining. writeTo emits set fields in ascending number from 10 to 160 in
 * steps of 10, and mergeFrom maps the same numbers back, so each field's number and wire method
 * must match in both. Java serialization goes through GraphIOUtil using those same two methods.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class RoleInfoPart3 implements Externalizable, Message<RoleInfoPart3>, Schema<RoleInfoPart3>{

	
	public static Schema<RoleInfoPart3> getSchema()
	{
        return DEFAULT_INSTANCE;
    }

    public static RoleInfoPart3 getDefaultInstance()
	{
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance used as the schema and returned by getDefaultInstance; setters called on it
     * change what every caller sees.
     */
    static final RoleInfoPart3 DEFAULT_INSTANCE = new RoleInfoPart3();

    	private Integer exp;
	private Integer level;
	private Integer money;
	private Integer currency;
	private Integer curFarmer;
	private Integer totFarmer;
	/**
	 * The only 64-bit field: it is read with readUInt64 and written with writeUInt64 under number
	 * 70, unlike the 32-bit fields around it.
	 */
	private Long pos;
	private Integer regard;
	private Integer score;
	private Integer credit;
	private Integer guardLevel;
	private Integer guardState;
	private Integer state;
	/**
	 * Nested message where null means absent; when a value is present, mergeFrom merges into it
	 * rather than replacing it.
	 */
	private FarmShowInfo farmShowInfo;
	/**
	 * Has three states, null for unset plus true and false, and only a non-null value is written
	 * under 150.
	 */
	private Boolean training;
	private Integer meetType;
	
	    
    public RoleInfoPart3()
	{
        
    }
    
	public boolean hasExp(){
         return exp != null;
    }
    
	
	public Integer getExp(){
		        // Unset reads the same as an explicit 0. A fresh message has hasExp false and
		        // getExp 0, while setExp(0) gives hasExp true and the same 0.
		        return exp == null ? 0 : exp.intValue();
    }

	
	public RoleInfoPart3 setExp(Integer exp){
		    this.exp = exp;
		    return this;
	}
	
	public boolean hasLevel(){
         return level != null;
    }
    
	
	public Integer getLevel(){
		        return level == null ? 0 : level.intValue();
    }

	
	public RoleInfoPart3 setLevel(Integer level){
		    this.level = level;
		    return this;
	}
	
	public boolean hasMoney(){
         return money != null;
    }
    
	
	public Integer getMoney(){
		        return money == null ? 0 : money.intValue();
    }

	
	public RoleInfoPart3 setMoney(Integer money){
		    this.money = money;
		    return this;
	}
	
	public boolean hasCurrency(){
         return currency != null;
    }
    
	
	public Integer getCurrency(){
		        return currency == null ? 0 : currency.intValue();
    }

	
	public RoleInfoPart3 setCurrency(Integer currency){
		    this.currency = currency;
		    return this;
	}
	
	public boolean hasCurFarmer(){
         return curFarmer != null;
    }
    
	
	public Integer getCurFarmer(){
		        return curFarmer == null ? 0 : curFarmer.intValue();
    }

	
	public RoleInfoPart3 setCurFarmer(Integer curFarmer){
		    this.curFarmer = curFarmer;
		    return this;
	}
	
	public boolean hasTotFarmer(){
         return totFarmer != null;
    }
    
	
	public Integer getTotFarmer(){
		        return totFarmer == null ? 0 : totFarmer.intValue();
    }

	
	public RoleInfoPart3 setTotFarmer(Integer totFarmer){
		    this.totFarmer = totFarmer;
		    return this;
	}
	
	public boolean hasPos(){
         return pos != null;
    }
    
	
	public Long getPos(){
		        // The int literal 0 widens to long in this conditional, so an unset pos reads back
		        // as 0L boxed in a Long.
		        return pos == null ? 0 : pos.longValue();
    }

	
	public RoleInfoPart3 setPos(Long pos){
		    this.pos = pos;
		    return this;
	}
	
	public boolean hasRegard(){
         return regard != null;
    }
    
	
	public Integer getRegard(){
		        return regard == null ? 0 : regard.intValue();
    }

	
	public RoleInfoPart3 setRegard(Integer regard){
		    this.regard = regard;
		    return this;
	}
	
	public boolean hasScore(){
         return score != null;
    }
    
	
	public Integer getScore(){
		        return score == null ? 0 : score.intValue();
    }

	
	public RoleInfoPart3 setScore(Integer score){
		    this.score = score;
		    return this;
	}
	
	public boolean hasCredit(){
         return credit != null;
    }
    
	
	public Integer getCredit(){
		        return credit == null ? 0 : credit.intValue();
    }

	
	public RoleInfoPart3 setCredit(Integer credit){
		    this.credit = credit;
		    return this;
	}
	
	public boolean hasGuardLevel(){
         return guardLevel != null;
    }
    
	
	public Integer getGuardLevel(){
		        return guardLevel == null ? 0 : guardLevel.intValue();
    }

	
	public RoleInfoPart3 setGuardLevel(Integer guardLevel){
		    this.guardLevel = guardLevel;
		    return this;
	}
	
	public boolean hasGuardState(){
         return guardState != null;
    }
    
	
	public Integer getGuardState(){
		        return guardState == null ? 0 : guardState.intValue();
    }

	
	public RoleInfoPart3 setGuardState(Integer guardState){
		    this.guardState = guardState;
		    return this;
	}
	
	public boolean hasState(){
         return state != null;
    }
    
	
	public Integer getState(){
		        return state == null ? 0 : state.intValue();
    }

	
	public RoleInfoPart3 setState(Integer state){
		    this.state = state;
		    return this;
	}
	
	public boolean hasFarmShowInfo(){
         return farmShowInfo != null;
    }
    
	
	public FarmShowInfo getFarmShowInfo(){
		        // When unset, returns a new empty FarmShowInfo on each call without storing it, so
		        // edits made to the returned object do not reach this message; call
		        // setFarmShowInfo to attach one.
		        return farmShowInfo == null ? new FarmShowInfo() : farmShowInfo;
    }

	
	public RoleInfoPart3 setFarmShowInfo(FarmShowInfo farmShowInfo){
		    this.farmShowInfo = farmShowInfo;
		    return this;
	}
	
	public boolean hasTraining(){
         return training != null;
    }
    
	
	public Boolean getTraining(){
		        // Unset reads as false, which only hasTraining can tell apart from
		        // setTraining(false).
		        return training == null ? false : training.booleanValue();
    }

	
	public RoleInfoPart3 setTraining(Boolean training){
		    this.training = training;
		    return this;
	}
	
	public boolean hasMeetType(){
         return meetType != null;
    }
    
	
	public Integer getMeetType(){
		        return meetType == null ? 0 : meetType.intValue();
    }

	
	public RoleInfoPart3 setMeetType(Integer meetType){
		    this.meetType = meetType;
		    return this;
	}

	// java serialization

	public void readExternal(ObjectInput in) throws IOException
	{
	    // Reads a length-delimited protostuff message from the stream and merges it into this
	    // object, which also acts as the schema.
	    GraphIOUtil.mergeDelimitedFrom(in, this, this);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
	    GraphIOUtil.writeDelimitedTo(out, this, this);
	}

	// message method

	public Schema<RoleInfoPart3> cachedSchema()
	{
	    return DEFAULT_INSTANCE;
	}

	// schema methods

	public RoleInfoPart3 newMessage()
	{
	    return new RoleInfoPart3();
	}

	public Class<RoleInfoPart3> typeClass()
	{
	    return RoleInfoPart3.class;
	}

	public String messageName()
	{
	    return RoleInfoPart3.class.getSimpleName();
	}

	public String messageFullName()
	{
	    return RoleInfoPart3.class.getName();
	}

	public boolean isInitialized(RoleInfoPart3 message)
	{
	    // With no required fields, any mix of set and unset values, including none at all, counts
	    // as initialized.
	    return true;
	}

	public void mergeFrom(Input input, RoleInfoPart3 message) throws IOException
	{
	    // Each pass reads the next field number, and 0 marks the end of the message and ends the
	    // loop; fields may come in any order.
	    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
	    {
	        switch(number)
	        {
	            case 0:
	                return;
	            case 10:
	        		        		// Scalar cases assign directly, so if a number appears twice,
	        		        		// the later value replaces the earlier one.
	        		        		message.exp = input.readUInt32();
		                break;
	            case 20:
	        		        		message.level = input.readUInt32();
		                break;
	            case 30:
	        		        		message.money = input.readUInt32();
		                break;
	            case 40:
	        		        		message.currency = input.readUInt32();
		                break;
	            case 50:
	        		        		message.curFarmer = input.readUInt32();
		                break;
	            case 60:
	        		        		message.totFarmer = input.readUInt32();
		                break;
	            case 70:
	        		        		// Read as a 64-bit unsigned varint to match writeUInt64 at
	        		        		// field 70.
	        		        		message.pos = input.readUInt64();
		                break;
	            case 80:
	        		        		message.regard = input.readUInt32();
		                break;
	            case 90:
	        		        		message.score = input.readUInt32();
		                break;
	            case 100:
	        		        		message.credit = input.readUInt32();
		                break;
	            case 110:
	        		        		message.guardLevel = input.readUInt32();
		                break;
	            case 120:
	        		        		message.guardState = input.readUInt32();
		                break;
	            case 130:
	        		        		message.state = input.readUInt32();
		                break;
	            case 140:
	        		        		// Passing the current farmShowInfo lets mergeObject fill the
	        		        		// existing object, so two occurrences of field 140 combine;
	        		        		// when it is null, a new instance comes from the schema.
	        		        		message.farmShowInfo = input.mergeObject(message.farmShowInfo, FarmShowInfo.getSchema());
		                break;
	            case 150:
	        		        		message.training = input.readBool();
		                break;
	            case 160:
	        		        		message.meetType = input.readUInt32();
		                break;
	            default:
	                // Numbers outside the sixteen cases, such as 15 or 170, go to
	                // handleUnknownField and are not stored on the message.
	                input.handleUnknownField(number, this);
	        }
	    }
	} 

	
	public void writeTo(Output output, RoleInfoPart3 message) throws IOException
	{
		
		// Each field is written only when non-null, which keeps unset fields off the wire and lets
		// the has* state survive a round trip; the false argument marks a single, non-repeated
		// value.
		if(message.exp != null)
	            output.writeUInt32(10, message.exp, false);
		
			
		if(message.level != null)
	            output.writeUInt32(20, message.level, false);
		
			
		if(message.money != null)
	            output.writeUInt32(30, message.money, false);
		
			
		if(message.currency != null)
	            output.writeUInt32(40, message.currency, false);
		
			
		if(message.curFarmer != null)
	            output.writeUInt32(50, message.curFarmer, false);
		
			
		if(message.totFarmer != null)
	            output.writeUInt32(60, message.totFarmer, false);
		
			
		if(message.pos != null)
	            output.writeUInt64(70, message.pos, false);
		
			
		if(message.regard != null)
	            output.writeUInt32(80, message.regard, false);
		
			
		if(message.score != null)
	            output.writeUInt32(90, message.score, false);
		
			
		if(message.credit != null)
	            output.writeUInt32(100, message.credit, false);
		
			
		if(message.guardLevel != null)
	            output.writeUInt32(110, message.guardLevel, false);
		
			
		if(message.guardState != null)
	            output.writeUInt32(120, message.guardState, false);
		
			
		if(message.state != null)
	            output.writeUInt32(130, message.state, false);
		
			
		if(message.farmShowInfo != null)
	            output.writeObject(140, message.farmShowInfo, FarmShowInfo.getSchema(), false);
		
			
		if(message.training != null)
	            output.writeBool(150, message.training, false);
		
			
		if(message.meetType != null)
	            output.writeUInt32(160, message.meetType, false);
		
			
		}

	public String getFieldName(int number)
	{
	    // Names are the field numbers as text, so getFieldName(70) gives "70", and getFieldNumber
	    // throws NumberFormatException for a non-numeric name.
	    return Integer.toString(number);
	}

	public int getFieldNumber(String name)
	{
	    return Integer.parseInt(name);
	}
	
}
