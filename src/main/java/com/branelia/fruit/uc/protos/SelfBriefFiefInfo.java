/*
 * Holds one record of twelve optional fields and acts as its own protostuff schema, so the same
 * class both carries the data and encodes it. The fields are one 64-bit id, ten 32-bit numbers and
 * a nested HeroIdInfo. Each field is a nullable box: null means absent, the hasX methods report
 * presence, and the getters substitute 0 or an empty HeroIdInfo. writeTo emits only non-null
 * fields under fixed field numbers, and mergeFrom reads them back by the same numbers, so the two
 * tables must stay in step. Java serialization goes through the same schema via GraphIOUtil.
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

public final class SelfBriefFiefInfo implements Externalizable, Message<SelfBriefFiefInfo>, Schema<SelfBriefFiefInfo> {

  public static Schema<SelfBriefFiefInfo> getSchema() {
    return DEFAULT_INSTANCE;
  }

  public static SelfBriefFiefInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The single shared instance returned as the schema by getSchema and cachedSchema; it is also a
   * mutable message, so calling setters on it would change what getDefaultInstance hands to every
   * caller.
   */
  static final SelfBriefFiefInfo DEFAULT_INSTANCE = new SelfBriefFiefInfo();

  private Long id;
  private Integer userid;
  private Integer manorCount;
  private Integer pop;
  private Integer unitCount;
  private Integer battleState;
  private Integer battleTime;
  private Integer tax;
  private Integer nextTaxTime;
  private Integer nextDraftTime;
  private HeroIdInfo heroInfo;
  private Integer secondHeroCount;

  public SelfBriefFiefInfo() {
  }

  // id

  public boolean hasId() {
    // A field set to 0 is non-null and gets written, while a never-set field is skipped; getId
    // returns 0 for both, so this is the only way to tell them apart.
    return id != null;
  }

  public Long getId() {
    // An absent id reads as 0L rather than null, so callers never unbox a null.
    return id == null ? Long.valueOf(0L) : id;
  }

  public SelfBriefFiefInfo setId(Long id) {
    this.id = id;
    return this;
  }

  // userid

  public boolean hasUserid() {
    return userid != null;
  }

  public Integer getUserid() {
    return userid == null ? Integer.valueOf(0) : userid;
  }

  public SelfBriefFiefInfo setUserid(Integer userid) {
    this.userid = userid;
    return this;
  }

  // manorCount

  public boolean hasManorCount() {
    return manorCount != null;
  }

  public Integer getManorCount() {
    return manorCount == null ? Integer.valueOf(0) : manorCount;
  }

  public SelfBriefFiefInfo setManorCount(Integer manorCount) {
    this.manorCount = manorCount;
    return this;
  }

  // pop

  public boolean hasPop() {
    return pop != null;
  }

  public Integer getPop() {
    return pop == null ? Integer.valueOf(0) : pop;
  }

  public SelfBriefFiefInfo setPop(Integer pop) {
    this.pop = pop;
    return this;
  }

  // unitCount

  public boolean hasUnitCount() {
    return unitCount != null;
  }

  public Integer getUnitCount() {
    return unitCount == null ? Integer.valueOf(0) : unitCount;
  }

  public SelfBriefFiefInfo setUnitCount(Integer unitCount) {
    this.unitCount = unitCount;
    return this;
  }

  // battleState

  public boolean hasBattleState() {
    return battleState != null;
  }

  public Integer getBattleState() {
    return battleState == null ? Integer.valueOf(0) : battleState;
  }

  public SelfBriefFiefInfo setBattleState(Integer battleState) {
    this.battleState = battleState;
    return this;
  }

  // battleTime

  public boolean hasBattleTime() {
    return battleTime != null;
  }

  public Integer getBattleTime() {
    return battleTime == null ? Integer.valueOf(0) : battleTime;
  }

  public SelfBriefFiefInfo setBattleTime(Integer battleTime) {
    this.battleTime = battleTime;
    return this;
  }

  // tax

  public boolean hasTax() {
    return tax != null;
  }

  public Integer getTax() {
    return tax == null ? Integer.valueOf(0) : tax;
  }

  public SelfBriefFiefInfo setTax(Integer tax) {
    this.tax = tax;
    return this;
  }

  // nextTaxTime

  public boolean hasNextTaxTime() {
    return nextTaxTime != null;
  }

  public Integer getNextTaxTime() {
    return nextTaxTime == null ? Integer.valueOf(0) : nextTaxTime;
  }

  public SelfBriefFiefInfo setNextTaxTime(Integer nextTaxTime) {
    this.nextTaxTime = nextTaxTime;
    return this;
  }

  // nextDraftTime

  public boolean hasNextDraftTime() {
    return nextDraftTime != null;
  }

  public Integer getNextDraftTime() {
    return nextDraftTime == null ? Integer.valueOf(0) : nextDraftTime;
  }

  public SelfBriefFiefInfo setNextDraftTime(Integer nextDraftTime) {
    this.nextDraftTime = nextDraftTime;
    return this;
  }

  // heroInfo

  public boolean hasHeroInfo() {
    return heroInfo != null;
  }

  public HeroIdInfo getHeroInfo() {
    // When the field is absent, a fresh HeroIdInfo is built on every call and not stored, so edits
    // made to it are lost; assign one with setHeroInfo instead.
    return heroInfo == null ? new HeroIdInfo() : heroInfo;
  }

  public SelfBriefFiefInfo setHeroInfo(HeroIdInfo heroInfo) {
    this.heroInfo = heroInfo;
    return this;
  }

  // secondHeroCount

  public boolean hasSecondHeroCount() {
    return secondHeroCount != null;
  }

  public Integer getSecondHeroCount() {
    return secondHeroCount == null ? Integer.valueOf(0) : secondHeroCount;
  }

  public SelfBriefFiefInfo setSecondHeroCount(Integer secondHeroCount) {
    this.secondHeroCount = secondHeroCount;
    return this;
  }

  // java serialization

  public void readExternal(ObjectInput in) throws IOException {
    // Reads a length-delimited protostuff graph from the stream and merges it into this object,
    // with this object as the schema, so fields missing from the stream keep their current values.
    GraphIOUtil.mergeDelimitedFrom(in, this, this);
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    // Writes this object length-delimited through the same schema, which is the form readExternal
    // expects back.
    GraphIOUtil.writeDelimitedTo(out, this, this);
  }

  // message method

  public Schema<SelfBriefFiefInfo> cachedSchema() {
    return DEFAULT_INSTANCE;
  }

  public SelfBriefFiefInfo newMessage() {
    return new SelfBriefFiefInfo();
  }

  public Class<SelfBriefFiefInfo> typeClass() {
    return SelfBriefFiefInfo.class;
  }

  public String messageName() {
    return SelfBriefFiefInfo.class.getSimpleName();
  }

  public String messageFullName() {
    return SelfBriefFiefInfo.class.getName();
  }

  public boolean isInitialized(SelfBriefFiefInfo message) {
    // No field is required, so any mix of present and absent fields counts as complete.
    return true;
  }

  public void mergeFrom(Input input, SelfBriefFiefInfo message) throws IOException {
    // Loops over the field numbers in the input until a 0 is returned, which marks the end of this
    // message.
    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
      switch(number) {
        case 0:
          return;
        case 10:
          // The unsigned 64-bit wire value lands in a signed Long, so values above Long.MAX_VALUE
          // come back negative.
          message.id = input.readUInt64();
          break;
        case 30:
          // uint32 values land in a signed int; for example 3000000000 on the wire reads as
          // -1294967296.
          message.userid = input.readUInt32();
          break;
        case 40:
          message.manorCount = input.readUInt32();
          break;
        case 60:
          message.pop = input.readUInt32();
          break;
        case 70:
          message.unitCount = input.readUInt32();
          break;
        case 80:
          message.battleState = input.readUInt32();
          break;
        case 90:
          message.battleTime = input.readUInt32();
          break;
        case 100:
          message.tax = input.readUInt32();
          break;
        case 120:
          message.nextTaxTime = input.readUInt32();
          break;
        case 130:
          message.nextDraftTime = input.readUInt32();
          break;
        case 140:
          // Passes the current heroInfo so that a nested message seen twice merges into one object
          // instead of replacing it.
          message.heroInfo = input.mergeObject(message.heroInfo, HeroIdInfo.getSchema());
          break;

        case 150:
          message.secondHeroCount = input.readUInt32();
          break;
        default:
          // Numbers with no case here, such as 20 or 50, go to the input's unknown-field handling
          // and the loop carries on.
          input.handleUnknownField(number, this);
      }   
    }
  }


  public void writeTo(Output output, SelfBriefFiefInfo message) throws IOException {
    // Writes fields in ascending number order and skips nulls; the false flag marks each value as
    // a single, non-repeated entry.
    if(message.id != null)
      output.writeUInt64(10, message.id, false);

    if(message.userid != null)
      output.writeUInt32(30, message.userid, false);

    if(message.manorCount != null)
      output.writeUInt32(40, message.manorCount, false);

    if(message.pop != null)
      output.writeUInt32(60, message.pop, false);

    if(message.unitCount != null)
      output.writeUInt32(70, message.unitCount, false);

    if(message.battleState != null)
      output.writeUInt32(80, message.battleState, false);

    if(message.battleTime != null)
      output.writeUInt32(90, message.battleTime, false);

    if(message.tax != null)
      output.writeUInt32(100, message.tax, false);

    if(message.nextTaxTime != null)
      output.writeUInt32(120, message.nextTaxTime, false);

    if(message.nextDraftTime != null)
      output.writeUInt32(130, message.nextDraftTime, false);

    if(message.heroInfo != null)
         output.writeObject(140, message.heroInfo, HeroIdInfo.getSchema(), false);


    if(message.secondHeroCount != null)
      output.writeUInt32(150, message.secondHeroCount, false);
  }

  public String getFieldName(int number) {
    // Field names are just the numbers as text, so 140 maps to "140", and getFieldNumber reverses
    // this.
    return Integer.toString(number);
  }

  public int getFieldNumber(String name) {
    // Only numeric strings are accepted: "140" gives 140, while a name like "heroInfo" makes
    // Integer.parseInt throw NumberFormatException.
    return Integer.parseInt(name);
  }

}
