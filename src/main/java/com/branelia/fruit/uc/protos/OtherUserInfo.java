/*
 * Holds one user's profile values as a protostuff message that also acts as its own schema, so the
 * same class describes, reads and writes its wire form. Each value is boxed, and null means
 * absent: the has methods test for that, the getters substitute 0, an empty string or a fresh
 * nested object, and the chained setters store whatever they are given, null included. mergeFrom
 * reads numbered fields from a protostuff Input into a target instance, and writeTo emits only the
 * non-null fields under the same numbers, so the two tables must stay in step. Java serialization
 * goes through the same schema with length-delimited framing.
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

/**
 * Because the message type implements Schema, the shared DEFAULT_INSTANCE serves as the schema for
 * every instance. The schema methods read and write the message passed to them, never the schema's
 * own fields.
 */
public final class OtherUserInfo implements Externalizable, Message<OtherUserInfo>, Schema<OtherUserInfo>
{

    /**
     * Returns the shared instance viewed as a schema. Its own fields stay null unless a caller
     * sets them, and the schema methods never read them.
     */
    public static Schema<OtherUserInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * This is the same object that getSchema and cachedSchema return, so setting fields on it
     * changes what those callers see as well.
     */
    public static OtherUserInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created once at class load and shared by getSchema, getDefaultInstance and cachedSchema.
     */
    static final OtherUserInfo DEFAULT_INSTANCE = new OtherUserInfo();

    
    /**
     * Every value is boxed so that null can mean never set or never read. The getters hide that
     * null, so use the has methods to tell absence apart from a stored zero.
     */
    private Integer id;
    private Integer image;
    private Integer sex;
    private Integer birthday;
    private Integer province;
    private Integer city;
    private Integer homeProvince;
    private Integer homeCity;
    private String nick;
    private Integer marital;
    private Integer style;
    private Integer blood;
    private String desc;
    /**
     * Nested messages are held by reference, and mergeFrom passes the current reference to
     * mergeObject rather than always starting from nothing.
     */
    private FarmShowInfo farmShowInfo;
    private Integer expCur;
    private Integer level;
    private Integer rank;
    private Integer money;
    private Integer credit;
    private Integer farmerTotal;
    /**
     * This is the only 64-bit value, and it is read and written with the int64 calls.
     */
    private Long pos;
    private Integer regard;
    private Integer score;
    private Integer state;
    private Integer guardLevel;
    private Integer guardState;
    /**
     * guildid and lastLoginTime use the uint32 read and write calls, not int32.
     */
    private Integer guildid;
    private OtherLordInfo lordInfo;
    private Integer lastLoginTime;

    /**
     * Externalizable needs this public no-argument constructor to create an instance before
     * readExternal fills it, and newMessage uses it too.
     */
    public OtherUserInfo()
    {
        
    }

    // getters and setters

    // id

    public boolean hasId()
    {
        return id != null;
    }

    public Integer getId()
    {
        // Returns 0 when id is unset, so an absent id and a stored 0 look the same here; hasId
        // tells them apart.
        return id == null ? 0 : id;
    }

    public OtherUserInfo setId(Integer id)
    {
        // Passing null clears the field, so writeTo will then leave it out.
        this.id = id;
        return this;
    }

    // image

    public boolean hasImage()
    {
        return image != null;
    }

    public Integer getImage()
    {
        return image == null ? 0 : image;
    }

    public OtherUserInfo setImage(Integer image)
    {
        this.image = image;
        return this;
    }

    // sex

    public boolean hasSex()
    {
        return sex != null;
    }

    public Integer getSex()
    {
        return sex == null ? 0 : sex;
    }

    public OtherUserInfo setSex(Integer sex)
    {
        this.sex = sex;
        return this;
    }

    // birthday

    public boolean hasBirthday()
    {
        return birthday != null;
    }

    public Integer getBirthday()
    {
        return birthday == null ? 0 : birthday;
    }

    public OtherUserInfo setBirthday(Integer birthday)
    {
        this.birthday = birthday;
        return this;
    }

    // province

    public boolean hasProvince()
    {
        return province != null;
    }

    public Integer getProvince()
    {
        return province == null ? 0 : province;
    }

    public OtherUserInfo setProvince(Integer province)
    {
        this.province = province;
        return this;
    }

    // city

    public boolean hasCity()
    {
        return city != null;
    }

    public Integer getCity()
    {
        return city == null ? 0 : city;
    }

    public OtherUserInfo setCity(Integer city)
    {
        this.city = city;
        return this;
    }

    // homeProvince

    public boolean hasHomeProvince()
    {
        return homeProvince != null;
    }

    public Integer getHomeProvince()
    {
        return homeProvince == null ? 0 : homeProvince;
    }

    public OtherUserInfo setHomeProvince(Integer homeProvince)
    {
        this.homeProvince = homeProvince;
        return this;
    }

    // homeCity

    public boolean hasHomeCity()
    {
        return homeCity != null;
    }

    public Integer getHomeCity()
    {
        return homeCity == null ? 0 : homeCity;
    }

    public OtherUserInfo setHomeCity(Integer homeCity)
    {
        this.homeCity = homeCity;
        return this;
    }

    // nick

    public boolean hasNick()
    {
        return nick != null;
    }

    public String getNick()
    {
        // Gives an empty string, not null, when nick is absent.
        return nick == null ? "" : nick;
    }

    public OtherUserInfo setNick(String nick)
    {
        this.nick = nick;
        return this;
    }

    // marital

    public boolean hasMarital()
    {
        return marital != null;
    }

    public Integer getMarital()
    {
        return marital == null ? 0 : marital;
    }

    public OtherUserInfo setMarital(Integer marital)
    {
        this.marital = marital;
        return this;
    }

    // style

    public boolean hasStyle()
    {
        return style != null;
    }

    public Integer getStyle()
    {
        return style == null ? 0 : style;
    }

    public OtherUserInfo setStyle(Integer style)
    {
        this.style = style;
        return this;
    }

    // blood

    public boolean hasBlood()
    {
        return blood != null;
    }

    public Integer getBlood()
    {
        return blood == null ? 0 : blood;
    }

    public OtherUserInfo setBlood(Integer blood)
    {
        this.blood = blood;
        return this;
    }

    // desc

    public boolean hasDesc()
    {
        return desc != null;
    }

    public String getDesc()
    {
        return desc == null ? "" : desc;
    }

    public OtherUserInfo setDesc(String desc)
    {
        this.desc = desc;
        return this;
    }

    // farmShowInfo

    public boolean hasFarmShowInfo()
    {
        return farmShowInfo != null;
    }

    public FarmShowInfo getFarmShowInfo()
    {
        // When the field is unset, each call returns a new detached FarmShowInfo. Changes made to
        // that object are not kept here unless it is passed back through setFarmShowInfo.
        return farmShowInfo == null ? new FarmShowInfo() : farmShowInfo;
    }

    public OtherUserInfo setFarmShowInfo(FarmShowInfo farmShowInfo)
    {
        // Stores the reference as given, so later changes to the passed object show through this
        // message.
        this.farmShowInfo = farmShowInfo;
        return this;
    }

    // expCur

    public boolean hasExpCur()
    {
        return expCur != null;
    }

    public Integer getExpCur()
    {
        return expCur == null ? 0 : expCur;
    }

    public OtherUserInfo setExpCur(Integer expCur)
    {
        this.expCur = expCur;
        return this;
    }

    // level

    public boolean hasLevel()
    {
        return level != null;
    }

    public Integer getLevel()
    {
        return level == null ? 0 : level;
    }

    public OtherUserInfo setLevel(Integer level)
    {
        this.level = level;
        return this;
    }

    // rank

    public boolean hasRank()
    {
        return rank != null;
    }

    public Integer getRank()
    {
        return rank == null ? 0 : rank;
    }

    public OtherUserInfo setRank(Integer rank)
    {
        this.rank = rank;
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

    public OtherUserInfo setMoney(Integer money)
    {
        this.money = money;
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

    public OtherUserInfo setCredit(Integer credit)
    {
        this.credit = credit;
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

    public OtherUserInfo setFarmerTotal(Integer farmerTotal)
    {
        this.farmerTotal = farmerTotal;
        return this;
    }

    // pos

    public boolean hasPos()
    {
        return pos != null;
    }

    public Long getPos()
    {
        // The int literal 0 and the unboxed pos are both promoted to long, so an absent pos gives
        // a Long equal to 0.
        return pos == null ? 0 : pos;
    }

    public OtherUserInfo setPos(Long pos)
    {
        this.pos = pos;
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

    public OtherUserInfo setRegard(Integer regard)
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

    public OtherUserInfo setScore(Integer score)
    {
        this.score = score;
        return this;
    }

    // state

    public boolean hasState()
    {
        return state != null;
    }

    public Integer getState()
    {
        return state == null ? 0 : state;
    }

    public OtherUserInfo setState(Integer state)
    {
        this.state = state;
        return this;
    }

    // guardLevel

    public boolean hasGuardLevel()
    {
        return guardLevel != null;
    }

    public Integer getGuardLevel()
    {
        return guardLevel == null ? 0 : guardLevel;
    }

    public OtherUserInfo setGuardLevel(Integer guardLevel)
    {
        this.guardLevel = guardLevel;
        return this;
    }

    // guardState

    public boolean hasGuardState()
    {
        return guardState != null;
    }

    public Integer getGuardState()
    {
        return guardState == null ? 0 : guardState;
    }

    public OtherUserInfo setGuardState(Integer guardState)
    {
        this.guardState = guardState;
        return this;
    }

    // guildid

    public boolean hasGuildid()
    {
        return guildid != null;
    }

    public Integer getGuildid()
    {
        return guildid == null ? 0 : guildid;
    }

    public OtherUserInfo setGuildid(Integer guildid)
    {
        this.guildid = guildid;
        return this;
    }

    // lordInfo

    public boolean hasLordInfo()
    {
        return lordInfo != null;
    }

    public OtherLordInfo getLordInfo()
    {
        // As with getFarmShowInfo, an unset lordInfo yields a new detached object on every call.
        return lordInfo == null ? new OtherLordInfo() : lordInfo;
    }

    public OtherUserInfo setLordInfo(OtherLordInfo lordInfo)
    {
        this.lordInfo = lordInfo;
        return this;
    }

    // lastLoginTime

    public boolean hasLastLoginTime()
    {
        return lastLoginTime != null;
    }

    public Integer getLastLoginTime()
    {
        return lastLoginTime == null ? 0 : lastLoginTime;
    }

    public OtherUserInfo setLastLoginTime(Integer lastLoginTime)
    {
        this.lastLoginTime = lastLoginTime;
        return this;
    }

    // java serialization

    @Override
    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object rather than resetting it, so any field missing from the stream
        // keeps the value the instance already had. The object is passed as both the message and
        // the schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes a length-delimited message, which is the framing that readExternal's
        // mergeDelimitedFrom expects.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<OtherUserInfo> cachedSchema()
    {
        // Every instance reports the shared default instance as its schema.
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public OtherUserInfo newMessage()
    {
        // Gives protostuff an empty instance to fill when it needs a new message of this type.
        return new OtherUserInfo();
    }

    public Class<OtherUserInfo> typeClass()
    {
        return OtherUserInfo.class;
    }

    public String messageName()
    {
        return OtherUserInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return OtherUserInfo.class.getName();
    }

    public boolean isInitialized(OtherUserInfo message)
    {
        // No field is required, so any instance counts as complete, even an empty one.
        return true;
    }

    public void mergeFrom(Input input, OtherUserInfo message) throws IOException
    {
        // Reads field numbers one at a time until the input returns 0, which ends this message.
        // Each number sets only its own field, so a number that repeats overwrites the earlier
        // value, and numbers that never appear leave existing values untouched.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                // Numbers rise in steps of 10, from id at 10 and image at 20 up to lastLoginTime
                // at 300.
                case 10:
                    message.id = input.readInt32();
                    break;
                case 20:
                    message.image = input.readInt32();
                    break;
                case 30:
                    message.sex = input.readInt32();
                    break;
                case 40:
                    message.birthday = input.readInt32();
                    break;
                case 50:
                    message.province = input.readInt32();
                    break;
                case 60:
                    message.city = input.readInt32();
                    break;
                case 70:
                    message.homeProvince = input.readInt32();
                    break;
                case 80:
                    message.homeCity = input.readInt32();
                    break;
                case 90:
                    message.nick = input.readString();
                    break;
                case 100:
                    message.marital = input.readInt32();
                    break;
                case 110:
                    message.style = input.readInt32();
                    break;
                case 120:
                    message.blood = input.readInt32();
                    break;
                case 130:
                    message.desc = input.readString();
                    break;
                case 140:
                    // mergeObject is given the current farmShowInfo along with FarmShowInfo's
                    // schema, and its result becomes the field's value.
                    message.farmShowInfo = input.mergeObject(message.farmShowInfo, FarmShowInfo.getSchema());
                    break;
                case 150:
                    message.expCur = input.readInt32();
                    break;
                case 160:
                    message.level = input.readInt32();
                    break;
                case 170:
                    message.rank = input.readInt32();
                    break;
                case 180:
                    message.money = input.readInt32();
                    break;
                case 190:
                    message.credit = input.readInt32();
                    break;
                case 200:
                    message.farmerTotal = input.readInt32();
                    break;
                case 210:
                    message.pos = input.readInt64();
                    break;
                case 220:
                    message.regard = input.readInt32();
                    break;
                case 230:
                    message.score = input.readInt32();
                    break;
                case 240:
                    message.state = input.readInt32();
                    break;
                case 250:
                    message.guardLevel = input.readInt32();
                    break;
                case 260:
                    message.guardState = input.readInt32();
                    break;
                // No case exists for 270, so a field 270 in the input falls through to default,
                // like any other unlisted number.
                case 280:
                    // Read as uint32 to match the writeUInt32 call under 280 in writeTo, and both
                    // sides must change together.
                    message.guildid = input.readUInt32();
                    break;
                case 290:
                    // Works the same way as field 140, using OtherLordInfo's schema.
                    message.lordInfo = input.mergeObject(message.lordInfo, OtherLordInfo.getSchema());
                    break;
                case 300:
                    // Matches writeUInt32 under 300 in writeTo.
                    message.lastLoginTime = input.readUInt32();
                    break;
                default:
                    // Any number without a case is handed to the input's handleUnknownField along
                    // with this schema, and then the loop reads the next number.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Writes the fields in ascending number order and skips every null one, so a new instance
     * writes nothing. The false argument marks each field as not repeated.
     */
    public void writeTo(Output output, OtherUserInfo message) throws IOException
    {
        if(message.id != null)
             output.writeInt32(10, message.id, false);

        if(message.image != null)
             output.writeInt32(20, message.image, false);

        if(message.sex != null)
             output.writeInt32(30, message.sex, false);

        if(message.birthday != null)
             output.writeInt32(40, message.birthday, false);

        if(message.province != null)
             output.writeInt32(50, message.province, false);

        if(message.city != null)
             output.writeInt32(60, message.city, false);

        if(message.homeProvince != null)
             output.writeInt32(70, message.homeProvince, false);

        if(message.homeCity != null)
             output.writeInt32(80, message.homeCity, false);

        if(message.nick != null)
             output.writeString(90, message.nick, false);

        if(message.marital != null)
             output.writeInt32(100, message.marital, false);

        if(message.style != null)
             output.writeInt32(110, message.style, false);

        if(message.blood != null)
             output.writeInt32(120, message.blood, false);

        if(message.desc != null)
             output.writeString(130, message.desc, false);

        // The nested object is written under 140 with FarmShowInfo's schema, which is the same
        // schema mergeFrom reads it with.
        if(message.farmShowInfo != null)
             output.writeObject(140, message.farmShowInfo, FarmShowInfo.getSchema(), false);


        if(message.expCur != null)
             output.writeInt32(150, message.expCur, false);

        if(message.level != null)
             output.writeInt32(160, message.level, false);

        if(message.rank != null)
             output.writeInt32(170, message.rank, false);

        if(message.money != null)
             output.writeInt32(180, message.money, false);

        if(message.credit != null)
             output.writeInt32(190, message.credit, false);

        if(message.farmerTotal != null)
             output.writeInt32(200, message.farmerTotal, false);

        // Written with writeInt64 to match readInt64 under 210.
        if(message.pos != null)
             output.writeInt64(210, message.pos, false);

        if(message.regard != null)
             output.writeInt32(220, message.regard, false);

        if(message.score != null)
             output.writeInt32(230, message.score, false);

        if(message.state != null)
             output.writeInt32(240, message.state, false);

        if(message.guardLevel != null)
             output.writeInt32(250, message.guardLevel, false);

        if(message.guardState != null)
             output.writeInt32(260, message.guardState, false);

        // Uses writeUInt32, paired with readUInt32 in mergeFrom, and lastLoginTime at 300 does the
        // same.
        if(message.guildid != null)
             output.writeUInt32(280, message.guildid, false);

        // Written under 290 with OtherLordInfo's schema, matching mergeObject in mergeFrom.
        if(message.lordInfo != null)
             output.writeObject(290, message.lordInfo, OtherLordInfo.getSchema(), false);

        if(message.lastLoginTime != null)
             output.writeUInt32(300, message.lastLoginTime, false);
    }


    public String getFieldName(int number)
    {
        // Field names are just the decimal numbers, so 90 becomes "90" and not "nick".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Reverses getFieldName, so "90" gives 90. A name that is not a decimal integer makes
        // parseInt throw NumberFormatException, and a number with no matching field is returned
        // without any check.
        return Integer.parseInt(name);
    }
}
