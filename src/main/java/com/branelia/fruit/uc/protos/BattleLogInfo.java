/*
 * Holds one battle log record as a protostuff message that is also its own schema. Callers fill it
 * through chained setters, and writeTo and mergeFrom turn it into and out of tagged fields
 * numbered 10 to 260. Each field is a nullable box or list in which null means unset. The has
 * methods report that state, while the getters hide it behind zero, an empty list or a fresh
 * nested object. Java serialization goes through the same writeTo and mergeFrom via GraphIOUtil.
 * Nested records and lists are read and written through the getSchema of their own classes.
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

/**
 * Implements Message and Schema at once, so any instance can encode any other. The static methods
 * hand out the shared default instance as the schema, while readExternal and writeExternal pass
 * the instance itself.
 */
public final class BattleLogInfo implements Externalizable, Message<BattleLogInfo>, Schema<BattleLogInfo> {

  
  /**
   * Gives the shared default instance as the schema. The mergeObject and writeObject calls below
   * use the same pattern, calling getSchema on each nested class.
   */
  public static Schema<BattleLogInfo> getSchema() {
    return DEFAULT_INSTANCE;
  }
  
  /**
   * Returns the same object on every call, and its fields are mutable, so anything set on it is
   * seen by every caller that uses it as a default or as the schema.
   */
  public static BattleLogInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Created when the class loads and shared from then on; it holds no field values unless a setter
   * is called on it.
   */
  static final BattleLogInfo DEFAULT_INSTANCE = new BattleLogInfo();

  /**
   * Every field is a boxed number, a list or a nested message, so null can stand for a field that
   * was never set or never arrived on the wire; writeTo emits only non-null fields.
   */
  private Long id;
  private Integer attacker;
  private Integer defender;
  private Integer type;
  private Integer battleResult;
  private Integer time;
  private Long attackFiefid;
  private Long defendFiefid;
  private List<BattleArrayInfo> attackerArrayInfos;
  private List<BattleArrayInfo> defenderArrayInfos;
  private Integer returnAttackExploit;
  private Integer returnDefendExploit;
  private ArmInfo returnArmInfo;
  private Integer attackerType;
  private List<ReturnInfoEx> ris;
  private List<ReturnHeroInfo> rhis;
  private Integer version;
  private List<BattleEventInfo> eventInfos;
  private List<MoveTroopInfo> attackBeginTroopInfos;
  private List<MoveTroopInfo> defendBeginTroopInfos;
  private List<MoveTroopInfo> attackEndTroopInfos;
  private List<MoveTroopInfo> defendEndTroopInfos;
  private BattleLogHeroInfo attackHeroInfo;
  private BattleLogHeroInfo defendHeroInfo;

  public BattleLogInfo() {
    
  }
  
  // getters and setters

  // id

  public boolean hasId() {
    // Tells an unset id apart from one set to 0, which getId cannot do, since both come back as
    // 0L.
    return id != null;
  }

  public Long getId() {
    return id == null ? 0L : id;
  }

  /**
   * Setters store the value as given and return this for chaining; passing null marks the field
   * unset again, so writeTo leaves it out.
   */
  public BattleLogInfo setId(Long id) {
    this.id = id;
    return this;
  }

  // attacker

  public boolean hasAttacker() {
    return attacker != null;
  }

  public Integer getAttacker() {
    return attacker == null ? 0 : attacker;
  }

  public BattleLogInfo setAttacker(Integer attacker) {
    this.attacker = attacker;
    return this;
  }

  // defender

  public boolean hasDefender() {
    return defender != null;
  }

  public Integer getDefender() {
    return defender == null ? 0 : defender;
  }

  public BattleLogInfo setDefender(Integer defender) {
    this.defender = defender;
    return this;
  }

  // type

  public boolean hasType() {
    return type != null;
  }

  public Integer getType() {
    return type == null ? 0 : type;
  }

  public BattleLogInfo setType(Integer type) {
    this.type = type;
    return this;
  }

  // battleResult

  public boolean hasBattleResult() {
    return battleResult != null;
  }

  public Integer getBattleResult() {
    return battleResult == null ? 0 : battleResult;
  }

  public BattleLogInfo setBattleResult(Integer battleResult) {
    this.battleResult = battleResult;
    return this;
  }

  // time

  public boolean hasTime() {
    return time != null;
  }

  public Integer getTime() {
    // Values come from readUInt32 into a signed Integer, so a wire value of 2^31 or more reads
    // back negative; the same holds for every Integer field here.
    return time == null ? 0 : time;
  }

  public BattleLogInfo setTime(Integer time) {
    this.time = time;
    return this;
  }

  // attackFiefid

  public boolean hasAttackFiefid() {
    return attackFiefid != null;
  }

  public Long getAttackFiefid() {
    // The Long fields come from readUInt64, so wire values at or above 2^63 read back as negative
    // longs.
    return attackFiefid == null ? 0L : attackFiefid;
  }

  public BattleLogInfo setAttackFiefid(Long attackFiefid) {
    this.attackFiefid = attackFiefid;
    return this;
  }

  // defendFiefid

  public boolean hasDefendFiefid() {
    return defendFiefid != null;
  }

  public Long getDefendFiefid() {
    return defendFiefid == null ? 0L : defendFiefid;
  }

  public BattleLogInfo setDefendFiefid(Long defendFiefid) {
    this.defendFiefid = defendFiefid;
    return this;
  }

  // attackerArrayInfos

  public boolean hasAttackerArrayInfos() {
    return attackerArrayInfos != null;
  }

  public List<BattleArrayInfo> getAttackerArrayInfosList() {
    // When the list is unset, this returns a new empty list that is not stored, so elements added
    // to it are lost; use setAttackerArrayInfosList to attach a list. The other list getters
    // behave the same way.
    return attackerArrayInfos == null ? new ArrayList<BattleArrayInfo>() : attackerArrayInfos;
  }

  public int getAttackerArrayInfosCount() {
    // Counts 0 both for an unset list and for an empty one.
    return attackerArrayInfos == null ? 0 : attackerArrayInfos.size();
  }
  
  public BattleArrayInfo getAttackerArrayInfos(int index) {
    // Returns null for any index while the list is unset; once the list is set, an index outside
    // 0..count-1 makes List.get throw IndexOutOfBoundsException.
    return attackerArrayInfos == null ? null : attackerArrayInfos.get(index);
  }

  public BattleLogInfo setAttackerArrayInfosList(List<BattleArrayInfo> attackerArrayInfos) {
    // Keeps the caller's list object itself, so later changes to that list show up in the next
    // writeTo, and mergeFrom appends into it.
    this.attackerArrayInfos = attackerArrayInfos;
    return this;
  }

  // defenderArrayInfos

  public boolean hasDefenderArrayInfos() {
    return defenderArrayInfos != null;
  }

  public List<BattleArrayInfo> getDefenderArrayInfosList() {
    return defenderArrayInfos == null ? new ArrayList<BattleArrayInfo>() : defenderArrayInfos;
  }

  public int getDefenderArrayInfosCount() {
    return defenderArrayInfos == null ? 0 : defenderArrayInfos.size();
  }
  
  public BattleArrayInfo getDefenderArrayInfos(int index) {
    return defenderArrayInfos == null ? null : defenderArrayInfos.get(index);
  }

  public BattleLogInfo setDefenderArrayInfosList(List<BattleArrayInfo> defenderArrayInfos) {
    this.defenderArrayInfos = defenderArrayInfos;
    return this;
  }

  // returnAttackExploit

  public boolean hasReturnAttackExploit() {
    return returnAttackExploit != null;
  }

  public Integer getReturnAttackExploit() {
    return returnAttackExploit == null ? 0 : returnAttackExploit;
  }

  public BattleLogInfo setReturnAttackExploit(Integer returnAttackExploit) {
    this.returnAttackExploit = returnAttackExploit;
    return this;
  }

  // returnDefendExploit

  public boolean hasReturnDefendExploit() {
    return returnDefendExploit != null;
  }

  public Integer getReturnDefendExploit() {
    return returnDefendExploit == null ? 0 : returnDefendExploit;
  }

  public BattleLogInfo setReturnDefendExploit(Integer returnDefendExploit) {
    this.returnDefendExploit = returnDefendExploit;
    return this;
  }

  // returnArmInfo

  public boolean hasReturnArmInfo() {
    return returnArmInfo != null;
  }

  public ArmInfo getReturnArmInfo() {
    // An unset field yields a new ArmInfo on each call that is not kept in the field, so changes
    // made to it do not reach this message and hasReturnArmInfo stays false.
    return returnArmInfo == null ? new ArmInfo() : returnArmInfo;
  }

  public BattleLogInfo setReturnArmInfo(ArmInfo returnArmInfo) {
    this.returnArmInfo = returnArmInfo;
    return this;
  }

  // attackerType

  public boolean hasAttackerType() {
    return attackerType != null;
  }

  public Integer getAttackerType() {
    return attackerType == null ? 0 : attackerType;
  }

  public BattleLogInfo setAttackerType(Integer attackerType) {
    this.attackerType = attackerType;
    return this;
  }

  // ris

  public boolean hasRis() {
    return ris != null;
  }

  public List<ReturnInfoEx> getRisList() {
    return ris == null ? new ArrayList<ReturnInfoEx>() : ris;
  }

  public int getRisCount() {
    return ris == null ? 0 : ris.size();
  }
  
  public ReturnInfoEx getRis(int index) {
    return ris == null ? null : ris.get(index);
  }

  public BattleLogInfo setRisList(List<ReturnInfoEx> ris) {
    this.ris = ris;
    return this;
  }

  // rhis

  public boolean hasRhis() {
    return rhis != null;
  }

  public List<ReturnHeroInfo> getRhisList() {
    return rhis == null ? new ArrayList<ReturnHeroInfo>() : rhis;
  }

  public int getRhisCount() {
    return rhis == null ? 0 : rhis.size();
  }
  
  public ReturnHeroInfo getRhis(int index) {
    return rhis == null ? null : rhis.get(index);
  }

  public BattleLogInfo setRhisList(List<ReturnHeroInfo> rhis) {
    this.rhis = rhis;
    return this;
  }

  // version

  public boolean hasVersion() {
    return version != null;
  }

  public Integer getVersion() {
    // Stored like any other number under tag 170; nothing in this class compares it or changes
    // decoding based on it.
    return version == null ? 0 : version;
  }

  public BattleLogInfo setVersion(Integer version) {
    this.version = version;
    return this;
  }

  // eventInfos

  public boolean hasEventInfos() {
    return eventInfos != null;
  }

  public List<BattleEventInfo> getEventInfosList() {
    return eventInfos == null ? new ArrayList<BattleEventInfo>() : eventInfos;
  }

  public int getEventInfosCount() {
    return eventInfos == null ? 0 : eventInfos.size();
  }
  
  public BattleEventInfo getEventInfos(int index) {
    return eventInfos == null ? null : eventInfos.get(index);
  }

  public BattleLogInfo setEventInfosList(List<BattleEventInfo> eventInfos) {
    this.eventInfos = eventInfos;
    return this;
  }

  // attackBeginTroopInfos

  public boolean hasAttackBeginTroopInfos() {
    return attackBeginTroopInfos != null;
  }

  public List<MoveTroopInfo> getAttackBeginTroopInfosList() {
    return attackBeginTroopInfos == null ? new ArrayList<MoveTroopInfo>() : attackBeginTroopInfos;
  }

  public int getAttackBeginTroopInfosCount() {
    return attackBeginTroopInfos == null ? 0 : attackBeginTroopInfos.size();
  }
  
  public MoveTroopInfo getAttackBeginTroopInfos(int index) {
    return attackBeginTroopInfos == null ? null : attackBeginTroopInfos.get(index);
  }

  public BattleLogInfo setAttackBeginTroopInfosList(List<MoveTroopInfo> attackBeginTroopInfos) {
    this.attackBeginTroopInfos = attackBeginTroopInfos;
    return this;
  }

  // defendBeginTroopInfos

  public boolean hasDefendBeginTroopInfos() {
    return defendBeginTroopInfos != null;
  }

  public List<MoveTroopInfo> getDefendBeginTroopInfosList() {
    return defendBeginTroopInfos == null ? new ArrayList<MoveTroopInfo>() : defendBeginTroopInfos;
  }

  public int getDefendBeginTroopInfosCount() {
    return defendBeginTroopInfos == null ? 0 : defendBeginTroopInfos.size();
  }
  
  public MoveTroopInfo getDefendBeginTroopInfos(int index) {
    return defendBeginTroopInfos == null ? null : defendBeginTroopInfos.get(index);
  }

  public BattleLogInfo setDefendBeginTroopInfosList(List<MoveTroopInfo> defendBeginTroopInfos) {
    this.defendBeginTroopInfos = defendBeginTroopInfos;
    return this;
  }

  // attackEndTroopInfos

  public boolean hasAttackEndTroopInfos() {
    return attackEndTroopInfos != null;
  }

  public List<MoveTroopInfo> getAttackEndTroopInfosList() {
    return attackEndTroopInfos == null ? new ArrayList<MoveTroopInfo>() : attackEndTroopInfos;
  }

  public int getAttackEndTroopInfosCount() {
    return attackEndTroopInfos == null ? 0 : attackEndTroopInfos.size();
  }
  
  public MoveTroopInfo getAttackEndTroopInfos(int index) {
    return attackEndTroopInfos == null ? null : attackEndTroopInfos.get(index);
  }

  public BattleLogInfo setAttackEndTroopInfosList(List<MoveTroopInfo> attackEndTroopInfos) {
    this.attackEndTroopInfos = attackEndTroopInfos;
    return this;
  }

  // defendEndTroopInfos

  public boolean hasDefendEndTroopInfos() {
    return defendEndTroopInfos != null;
  }

  public List<MoveTroopInfo> getDefendEndTroopInfosList() {
    return defendEndTroopInfos == null ? new ArrayList<MoveTroopInfo>() : defendEndTroopInfos;
  }

  public int getDefendEndTroopInfosCount() {
    return defendEndTroopInfos == null ? 0 : defendEndTroopInfos.size();
  }
  
  public MoveTroopInfo getDefendEndTroopInfos(int index) {
    return defendEndTroopInfos == null ? null : defendEndTroopInfos.get(index);
  }

  public BattleLogInfo setDefendEndTroopInfosList(List<MoveTroopInfo> defendEndTroopInfos) {
    this.defendEndTroopInfos = defendEndTroopInfos;
    return this;
  }

  // attackHeroInfo

  public boolean hasAttackHeroInfo() {
    return attackHeroInfo != null;
  }

  public BattleLogHeroInfo getAttackHeroInfo() {
    // Same as getReturnArmInfo: a fresh BattleLogHeroInfo comes back when the field is unset, so
    // attach one with setAttackHeroInfo before filling it in.
    return attackHeroInfo == null ? new BattleLogHeroInfo() : attackHeroInfo;
  }

  public BattleLogInfo setAttackHeroInfo(BattleLogHeroInfo attackHeroInfo) {
    this.attackHeroInfo = attackHeroInfo;
    return this;
  }

  // defendHeroInfo

  public boolean hasDefendHeroInfo() {
    return defendHeroInfo != null;
  }

  public BattleLogHeroInfo getDefendHeroInfo() {
    return defendHeroInfo == null ? new BattleLogHeroInfo() : defendHeroInfo;
  }

  public BattleLogInfo setDefendHeroInfo(BattleLogHeroInfo defendHeroInfo) {
    this.defendHeroInfo = defendHeroInfo;
    return this;
  }

  // java serialization

  public void readExternal(ObjectInput in) throws IOException {
    // Reads a length-delimited message from the stream and merges it into this instance through
    // mergeFrom. Scalars on the wire overwrite fields already set here, and list elements are
    // appended to existing lists.
    GraphIOUtil.mergeDelimitedFrom(in, this, this);
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    // Writes this instance through writeTo with a length prefix, which readExternal relies on to
    // know where the message ends.
    GraphIOUtil.writeDelimitedTo(out, this, this);
  }

  // message method

  public Schema<BattleLogInfo> cachedSchema() {
    // Gives the shared default instance rather than this, so encoding does not depend on which
    // instance is asked.
    return DEFAULT_INSTANCE;
  }

  /**
   * Gives a fresh instance with every field unset, ready to be filled through mergeFrom.
   */
  public BattleLogInfo newMessage() {
    return new BattleLogInfo();
  }

  public Class<BattleLogInfo> typeClass() {
    return BattleLogInfo.class;
  }

  public String messageName() {
    // Both names are taken from the Java class, so renaming or moving the class changes them.
    return BattleLogInfo.class.getSimpleName();
  }

  public String messageFullName() {
    return BattleLogInfo.class.getName();
  }

  public boolean isInitialized(BattleLogInfo message) {
    // No field is required, so every instance counts as complete, even one with nothing set.
    return true;
  }

  public void mergeFrom(Input input, BattleLogInfo message) throws IOException {
    // Reads tags until readFieldNumber yields 0, which marks the end of the message; each case
    // reads the value for its tag, then the loop asks for the next number.
    for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
      switch(number) {
        // This is the only normal way out of the loop; an exception from the input ends the read
        // early and leaves the fields read so far in place.
        case 0:
          return;
        case 10:
          // A scalar tag replaces any earlier value, so if the same tag comes twice, the last one
          // wins.
          message.id = input.readUInt64();
          break;
        case 20:
          message.attacker = input.readUInt32();
          break;
        case 30:
          message.defender = input.readUInt32();
          break;
        case 40:
          message.type = input.readUInt32();
          break;
        case 50:
          message.battleResult = input.readUInt32();
          break;
        case 60:
          message.time = input.readUInt32();
          break;
        case 70:
          message.attackFiefid = input.readUInt64();
          break;
        case 80:
          message.defendFiefid = input.readUInt64();
          break;
        case 90:
          // The list is created only when the first element with this tag arrives, so a message
          // without tag 90 leaves the field null and hasAttackerArrayInfos false.
          if(message.attackerArrayInfos == null)
            message.attackerArrayInfos = new ArrayList<BattleArrayInfo>();
          // Passing null makes mergeObject build a new BattleArrayInfo for each occurrence; three
          // tag-90 entries on the wire give a list of three, in the order read.
          message.attackerArrayInfos.add(input.mergeObject(null, BattleArrayInfo.getSchema()));
          break;
        case 100:
          if(message.defenderArrayInfos == null)
            message.defenderArrayInfos = new ArrayList<BattleArrayInfo>();
          message.defenderArrayInfos.add(input.mergeObject(null, BattleArrayInfo.getSchema()));
          break;
        case 110:
          message.returnAttackExploit = input.readUInt32();
          break;
        case 120:
          message.returnDefendExploit = input.readUInt32();
          break;
        case 130:
          // Unlike the list tags, this passes the current value, so a second tag 130 merges into
          // the ArmInfo already read instead of replacing it.
          message.returnArmInfo = input.mergeObject(message.returnArmInfo, ArmInfo.getSchema());
          break;
        case 140:
          message.attackerType = input.readUInt32();
          break;
        case 150:
          if(message.ris == null)
            message.ris = new ArrayList<ReturnInfoEx>();
          message.ris.add(input.mergeObject(null, ReturnInfoEx.getSchema()));
          break;
        case 160:
          if(message.rhis == null)
            message.rhis = new ArrayList<ReturnHeroInfo>();
          message.rhis.add(input.mergeObject(null, ReturnHeroInfo.getSchema()));
          break;
        case 170:
          message.version = input.readUInt32();
          break;
        // Tag numbers jump from 170 to 200; any number without a case here goes to the default
        // branch.
        case 200:
          if(message.eventInfos == null)
            message.eventInfos = new ArrayList<BattleEventInfo>();
          message.eventInfos.add(input.mergeObject(null, BattleEventInfo.getSchema()));
          break;
        case 210:
          if(message.attackBeginTroopInfos == null)
            message.attackBeginTroopInfos = new ArrayList<MoveTroopInfo>();
          message.attackBeginTroopInfos.add(input.mergeObject(null, MoveTroopInfo.getSchema()));
          break;
        case 220:
          if(message.defendBeginTroopInfos == null)
            message.defendBeginTroopInfos = new ArrayList<MoveTroopInfo>();
          message.defendBeginTroopInfos.add(input.mergeObject(null, MoveTroopInfo.getSchema()));
          break;
        case 230:
          if(message.attackEndTroopInfos == null)
            message.attackEndTroopInfos = new ArrayList<MoveTroopInfo>();
          message.attackEndTroopInfos.add(input.mergeObject(null, MoveTroopInfo.getSchema()));
          break;
        case 240:
          if(message.defendEndTroopInfos == null)
            message.defendEndTroopInfos = new ArrayList<MoveTroopInfo>();
          message.defendEndTroopInfos.add(input.mergeObject(null, MoveTroopInfo.getSchema()));
          break;
        case 250:
          message.attackHeroInfo = input.mergeObject(message.attackHeroInfo, BattleLogHeroInfo.getSchema());
          break;
        case 260:
          message.defendHeroInfo = input.mergeObject(message.defendHeroInfo, BattleLogHeroInfo.getSchema());
          break;
        default:
          // Numbers not listed, such as 180, are handed to the input's unknown-field handling with
          // this schema, and none of their data lands in a field.
          input.handleUnknownField(number, this);
      }   
    }
  }


  public void writeTo(Output output, BattleLogInfo message) throws IOException {
    // Fields are written in tag order and only when non-null, so a value of 0 that was set is
    // written while an unset field is not.
    if(message.id != null)
      output.writeUInt64(10, message.id, false);

    if(message.attacker != null)
      output.writeUInt32(20, message.attacker, false);

    if(message.defender != null)
      output.writeUInt32(30, message.defender, false);

    if(message.type != null)
      output.writeUInt32(40, message.type, false);

    if(message.battleResult != null)
      output.writeUInt32(50, message.battleResult, false);

    if(message.time != null)
      output.writeUInt32(60, message.time, false);

    if(message.attackFiefid != null)
      output.writeUInt64(70, message.attackFiefid, false);

    if(message.defendFiefid != null)
      output.writeUInt64(80, message.defendFiefid, false);

    // Each non-null element becomes its own tag-90 entry and null elements are dropped; a list of
    // [a, null, b] is written as two entries and reads back as a list of two. An empty list writes
    // nothing, so after a round trip the field is null again.
    if(message.attackerArrayInfos != null) {
      for(BattleArrayInfo attackerArrayInfos : message.attackerArrayInfos) {
        if(attackerArrayInfos != null)
          output.writeObject(90, attackerArrayInfos, BattleArrayInfo.getSchema(), true);
      }
    }

    if(message.defenderArrayInfos != null) {
      for(BattleArrayInfo defenderArrayInfos : message.defenderArrayInfos) {
        if(defenderArrayInfos != null)
          output.writeObject(100, defenderArrayInfos, BattleArrayInfo.getSchema(), true);
      }
    }

    if(message.returnAttackExploit != null)
      output.writeUInt32(110, message.returnAttackExploit, false);

    if(message.returnDefendExploit != null)
      output.writeUInt32(120, message.returnDefendExploit, false);

    // Written under tag 130 through ArmInfo's own schema; on reading, mergeFrom merges it into any
    // ArmInfo the message already holds.
    if(message.returnArmInfo != null)
      output.writeObject(130, message.returnArmInfo, ArmInfo.getSchema(), false);

    if(message.attackerType != null)
      output.writeUInt32(140, message.attackerType, false);

    if(message.ris != null) {
      for(ReturnInfoEx ris : message.ris) {
        if(ris != null)
          output.writeObject(150, ris, ReturnInfoEx.getSchema(), true);
      }
    }

    if(message.rhis != null) {
      for(ReturnHeroInfo rhis : message.rhis) {
        if(rhis != null)
          output.writeObject(160, rhis, ReturnHeroInfo.getSchema(), true);
      }
    }

    if(message.version != null)
      output.writeUInt32(170, message.version, false);

    if(message.eventInfos != null) {
      for(BattleEventInfo eventInfos : message.eventInfos) {
        if(eventInfos != null)
          output.writeObject(200, eventInfos, BattleEventInfo.getSchema(), true);
      }
    }

    if(message.attackBeginTroopInfos != null) {
      for(MoveTroopInfo attackBeginTroopInfos : message.attackBeginTroopInfos) {
        if(attackBeginTroopInfos != null)
          output.writeObject(210, attackBeginTroopInfos, MoveTroopInfo.getSchema(), true);
      }
    }

    if(message.defendBeginTroopInfos != null) {
      for(MoveTroopInfo defendBeginTroopInfos : message.defendBeginTroopInfos) {
        if(defendBeginTroopInfos != null)
          output.writeObject(220, defendBeginTroopInfos, MoveTroopInfo.getSchema(), true);
      }
    }

    if(message.attackEndTroopInfos != null) {
      for(MoveTroopInfo attackEndTroopInfos : message.attackEndTroopInfos) {
        if(attackEndTroopInfos != null)
          output.writeObject(230, attackEndTroopInfos, MoveTroopInfo.getSchema(), true);
      }
    }

    if(message.defendEndTroopInfos != null) {
      for(MoveTroopInfo defendEndTroopInfos : message.defendEndTroopInfos) {
        if(defendEndTroopInfos != null)
          output.writeObject(240, defendEndTroopInfos, MoveTroopInfo.getSchema(), true);
      }
    }

    // The two hero records share a type and a schema and are told apart only by tags 250 and 260.
    if(message.attackHeroInfo != null)
      output.writeObject(250, message.attackHeroInfo, BattleLogHeroInfo.getSchema(), false);

    if(message.defendHeroInfo != null)
      output.writeObject(260, message.defendHeroInfo, BattleLogHeroInfo.getSchema(), false);
  }


  public String getFieldName(int number) {
    // Field names are just the tag numbers as text, so 10 maps to "10"; anything keying fields by
    // name sees numbers, not the Java field names.
    return Integer.toString(number);
  }

  public int getFieldNumber(String name) {
    // Reverses getFieldName, so "60" gives 60; a name that is not a decimal integer makes
    // Integer.parseInt throw NumberFormatException.
    return Integer.parseInt(name);
  }
  
}
