/*
 * Holds one result record: ten optional int counters and three repeated lists of nested records.
 * The class is also its own protostuff schema, so the single shared DEFAULT_INSTANCE serializes
 * every ReturnInfo. An unset field stays null: the has* methods report that, getters substitute 0
 * or an empty list, and writeTo leaves it out of the output. mergeFrom reads field numbers until
 * it gets 0, overwriting scalars and appending each list element it meets. readExternal and
 * writeExternal route Java serialization through GraphIOUtil's delimited form, using this same
 * schema.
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
import java.util.ArrayList;
import java.util.List;

public final class ReturnInfo implements Externalizable, Message<ReturnInfo>, Schema<ReturnInfo>{


  /**
   * The schema methods work only on the message passed to them, so this one shared instance can
   * serve as the schema for every ReturnInfo.
   */
  public static Schema<ReturnInfo> getSchema()
  {
    return DEFAULT_INSTANCE;
  }

  public static ReturnInfo getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  /**
   * getDefaultInstance hands out this same object, so calling a setter on it changes the default
   * every other caller sees.
   */
  static final ReturnInfo DEFAULT_INSTANCE = new ReturnInfo();

    
  /**
   * Each scalar stays null until it is set or read from input, which is how has* tells a field
   * that was never set apart from an explicit 0.
   */
  private Integer level;
  private Integer exp;
  private Integer money;
  private Integer currency;
  private Integer farmerTotal;
  private Integer farmerCur;
  private Integer regard;
  private Integer score;
  private Integer credit;
  private Integer exploit;
  /**
   * The lists hold whatever List a setter was given, not a copy, and may contain null entries,
   * which writeTo skips.
   */
  private List<ReturnItemInfo> infos;
  private List<ReturnBuildingInfo> rbis;
  private List<ReturnArmInfo> rais;
  
  /**
   * Externalizable needs a public no-argument constructor, which Java serialization calls before
   * readExternal.
   */
  public ReturnInfo()
  {
    
  }
  
  // level

  public boolean hasLevel()
  {
    return level != null;
  }
  
  public Integer getLevel()
  {
    // Returns 0 both when level is unset and when it was set to 0; use hasLevel to tell them
    // apart. Every scalar getter below works the same way.
    return level == null ? 0 : level;
  }

  public ReturnInfo setLevel(Integer level)
  {
    this.level = level;
    return this;
  }
  // exp

  public boolean hasExp()
  {
    return exp != null;
  }
  
  public Integer getExp()
  {
    return exp == null ? 0 : exp;
  }

  public ReturnInfo setExp(Integer exp)
  {
    this.exp = exp;
    return this;
  }
  // money

  public boolean hasMoney()
  {
    return money != null;
  }
  
  public Integer getMoney()
  {
    return money == null ? 0 : money;
  }

  public ReturnInfo setMoney(Integer money)
  {
    this.money = money;
    return this;
  }
  // currency

  public boolean hasCurrency()
  {
    return currency != null;
  }
  
  public Integer getCurrency()
  {
    return currency == null ? 0 : currency;
  }

  public ReturnInfo setCurrency(Integer currency)
  {
    this.currency = currency;
    return this;
  }
  // farmerTotal

  public boolean hasFarmerTotal()
  {
    return farmerTotal != null;
  }
  
  public Integer getFarmerTotal()
  {
    return farmerTotal == null ? 0 : farmerTotal;
  }

  public ReturnInfo setFarmerTotal(Integer farmerTotal)
  {
    this.farmerTotal = farmerTotal;
    return this;
  }
  // farmerCur

  public boolean hasFarmerCur()
  {
    return farmerCur != null;
  }
  
  public Integer getFarmerCur()
  {
    return farmerCur == null ? 0 : farmerCur;
  }

  public ReturnInfo setFarmerCur(Integer farmerCur)
  {
    this.farmerCur = farmerCur;
    return this;
  }
  // regard

  public boolean hasRegard()
  {
    return regard != null;
  }
  
  public Integer getRegard()
  {
    return regard == null ? 0 : regard;
  }

  public ReturnInfo setRegard(Integer regard)
  {
    this.regard = regard;
    return this;
  }
  // score

  public boolean hasScore()
  {
    return score != null;
  }
  
  public Integer getScore()
  {
    return score == null ? 0 : score;
  }

  public ReturnInfo setScore(Integer score)
  {
    this.score = score;
    return this;
  }
  // credit

  public boolean hasCredit()
  {
    return credit != null;
  }
  
  public Integer getCredit()
  {
    return credit == null ? 0 : credit;
  }

  public ReturnInfo setCredit(Integer credit)
  {
    this.credit = credit;
    return this;
  }
  // exploit

  public boolean hasExploit()
  {
    return exploit != null;
  }
  
  public Integer getExploit()
  {
    return exploit == null ? 0 : exploit;
  }

  public ReturnInfo setExploit(Integer exploit)
  {
    this.exploit = exploit;
    return this;
  }
  // infos

  public boolean hasInfos()
  {
    return infos != null;
  }
  
  public List<ReturnItemInfo> getInfosList()
  {
    // When infos is unset, each call returns a new empty list that is not stored, so adding to it
    // leaves the message unchanged; attach a list with setInfosList instead.
    return infos == null ? new ArrayList<ReturnItemInfo>() : infos;
  }

  public int getInfosCount()
  {
    return infos == null ? 0 : infos.size();
  }
  
  public ReturnItemInfo getInfos(int index)
  {
    // Returns null only when the list is unset; when a list is present, an out-of-range index such
    // as 2 on a two-element list throws from List.get.
    return infos == null ? null : infos.get(index);
  }

  /**
   * Stores the caller's list itself, so later changes to that list show up in the message and in
   * what writeTo emits.
   */
  public ReturnInfo setInfosList(List<ReturnItemInfo> infos)
  {
    this.infos = infos;
    return this;
  }
  // rbis

  public boolean hasRbis()
  {
    return rbis != null;
  }
  
  public List<ReturnBuildingInfo> getRbisList()
  {
    return rbis == null ? new ArrayList<ReturnBuildingInfo>() : rbis;
  }

  public int getRbisCount()
  {
    return rbis == null ? 0 : rbis.size();
  }
  
  public ReturnBuildingInfo getRbis(int index)
  {
    return rbis == null ? null : rbis.get(index);
  }

  public ReturnInfo setRbisList(List<ReturnBuildingInfo> rbis)
  {
    this.rbis = rbis;
    return this;
  }
  // rais

  public boolean hasRais()
  {
    return rais != null;
  }
  
  public List<ReturnArmInfo> getRaisList()
  {
    return rais == null ? new ArrayList<ReturnArmInfo>() : rais;
  }

  public int getRaisCount()
  {
    return rais == null ? 0 : rais.size();
  }
  
  public ReturnArmInfo getRais(int index)
  {
    return rais == null ? null : rais.get(index);
  }

  public ReturnInfo setRaisList(List<ReturnArmInfo> rais)
  {
    this.rais = rais;
    return this;
  }

  // java serialization

  public void readExternal(ObjectInput in) throws IOException
  {
    // Merges into this instance rather than replacing it. Fields the stream does not carry keep
    // their values, and list fields get the new elements appended.
    GraphIOUtil.mergeDelimitedFrom(in, this, this);
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    GraphIOUtil.writeDelimitedTo(out, this, this);
  }

  // message method

  public Schema<ReturnInfo> cachedSchema()
  {
    return DEFAULT_INSTANCE;
  }

  // schema methods

  public ReturnInfo newMessage()
  {
    return new ReturnInfo();
  }

  public Class<ReturnInfo> typeClass()
  {
    return ReturnInfo.class;
  }

  public String messageName()
  {
    return ReturnInfo.class.getSimpleName();
  }

  public String messageFullName()
  {
    return ReturnInfo.class.getName();
  }
  
  public boolean isInitialized(ReturnInfo message)
  {
    return true;
  }

  public void mergeFrom(Input input, ReturnInfo message) throws IOException
  {
    // readFieldNumber returns 0 once the message ends, and that is the loop's only exit.
    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
    {
      switch(number)
      {
        case 0:
          return;
        case 10:
          // Scalar fields overwrite, so if field 10 appears twice the later value wins.
          message.level = input.readInt32();
          break;   
        case 20:
          message.exp = input.readInt32();
          break;   
        case 30:
          message.money = input.readInt32();
          break;   
        case 40:
          message.currency = input.readInt32();
          break;   
        case 50:
          message.farmerTotal = input.readInt32();
          break;   
        case 60:
          message.farmerCur = input.readInt32();
          break;   
        case 70:
          message.regard = input.readInt32();
          break;   
        case 80:
          message.score = input.readInt32();
          break;   
        case 81:
          message.credit = input.readInt32();
          break;   
        case 82:
          message.exploit = input.readInt32();
          break;   
        // Each field-90 entry is one list element, read into a new ReturnItemInfo because
        // mergeObject gets no existing object. The list is created only on the first element and
        // appended to after that, so merging into a message that already has items adds to them.
        case 90:
          if(message.infos == null)
            message.infos = new ArrayList<ReturnItemInfo>();
          message.infos.add(input.mergeObject(null, ReturnItemInfo.getSchema()));
          break;

        case 100:
          if(message.rbis == null)
            message.rbis = new ArrayList<ReturnBuildingInfo>();
          message.rbis.add(input.mergeObject(null, ReturnBuildingInfo.getSchema()));
          break;

        case 110:
          if(message.rais == null)
            message.rais = new ArrayList<ReturnArmInfo>();
          message.rais.add(input.mergeObject(null, ReturnArmInfo.getSchema()));
          break;

        default:
          // Field numbers not handled above go to handleUnknownField instead of being stored, and
          // the loop moves on to the next field.
          input.handleUnknownField(number, this);
      }   
    }
  }


  public void writeTo(Output output, ReturnInfo message) throws IOException
  {
    // Only non-null fields are written, so an unset field is absent from the output and stays null
    // after reading back. The false flag marks each as a single value, not a repeated one.
    if(message.level != null)
      output.writeInt32(10, message.level, false);
    if(message.exp != null)
      output.writeInt32(20, message.exp, false);
    if(message.money != null)
      output.writeInt32(30, message.money, false);
    if(message.currency != null)
      output.writeInt32(40, message.currency, false);
    if(message.farmerTotal != null)
      output.writeInt32(50, message.farmerTotal, false);
    if(message.farmerCur != null)
      output.writeInt32(60, message.farmerCur, false);
    if(message.regard != null)
      output.writeInt32(70, message.regard, false);
    if(message.score != null)
      output.writeInt32(80, message.score, false);
    if(message.credit != null)
      output.writeInt32(81, message.credit, false);
    if(message.exploit != null)
      output.writeInt32(82, message.exploit, false);

    if(message.infos != null)
    {
      // Each element is written as its own field-90 entry with the repeated flag set. Null
      // elements are skipped, so a list [a, null, b] comes back from mergeFrom with two items.
      for(ReturnItemInfo infos : message.infos)
      {
        if(infos != null)
          output.writeObject(90, infos, ReturnItemInfo.getSchema(), true);
      }
    }


    if(message.rbis != null)
    {
      for(ReturnBuildingInfo rbis : message.rbis)
      {
        if(rbis != null)
          output.writeObject(100, rbis, ReturnBuildingInfo.getSchema(), true);
      }
    }


    if(message.rais != null)
    {
      for(ReturnArmInfo rais : message.rais)
      {
        if(rais != null)
          output.writeObject(110, rais, ReturnArmInfo.getSchema(), true);
      }
    }

  }

  /**
   * Field names are the decimal field numbers, so getFieldName(30) gives "30" and
   * getFieldNumber("30") gives 30. A non-numeric name makes Integer.parseInt throw
   * NumberFormatException.
   */
  public String getFieldName(int number)
  {
    return Integer.toString(number);
  }

  public int getFieldNumber(String name)
  {
    return Integer.parseInt(name);
  }
  
}
