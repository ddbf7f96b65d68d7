/*
 * Holds one user's combined record, a numeric user id that must be set before writing plus twenty
 * optional nested messages, and serializes it with protostuff, acting as both the message and its
 * own schema. Setters store references and return this for chaining. Getters fall back to a fresh
 * empty object when a field is unset, and the has methods tell unset apart from empty. mergeFrom
 * reads tagged fields until the end marker and merges nested messages into any already present;
 * writeTo emits the set fields in ascending tag order and refuses to write if the user id is
 * missing. Java serialization goes through the same schema in protostuff's delimited graph format.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;
import com.dyuproject.protostuff.UninitializedMessageException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The class is its own Schema: each schema method takes the target message as a parameter, so the
 * one shared DEFAULT_INSTANCE can act as the schema for every instance without holding per-message
 * state.
 */
public final class RichUserInfo implements Externalizable, Message<RichUserInfo>, Schema<RichUserInfo>
{

    /**
     * Returns the shared instance typed as a schema; mergeFrom and writeTo below call the same
     * kind of static method on each nested type to get that type's schema.
     */
    public static Schema<RichUserInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the very object that also serves as schema, so any field set on it would be seen by
     * every holder of that shared instance.
     */
    public static RichUserInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created once at class initialization; mergeFrom and writeTo are called on it with other
     * messages as arguments, so its own fields stay null unless a caller sets them.
     */
    static final RichUserInfo DEFAULT_INSTANCE = new RichUserInfo();

    
    /**
     * Each field stays null until it is set or read from input; null means absent, and that is
     * what the has methods, writeTo and isInitialized test.
     */
    private DataCtrl ctrl;
    /**
     * Boxed so that absence can be told apart from zero; it is the only field that writeTo insists
     * on.
     */
    private Integer userid;
    private ExAccountInfo accountInfo;
    private ExRoleInfo roleInfo;
    private FriendInfos friendInfos;
    private BlacklistInfos blacklistInfos;
    private BagItemInfos bagItemInfos;
    private SkillInfos skillInfos;
    private ManorInfos manorInfos;
    private BuildingInfos buildingInfos;
    private FarmInfos farmInfos;
    private MedalInfos medalInfos;
    private QuestInfos questInfos;
    private MeetInfos meetInfos;
    private WishInfos wishInfos;
    private ExLordInfo lordInfo;
    private LordFiefInfos lordFiefInfos;
    private BattleIdInfos battleidInfos;
    private ExUserGuildInfo guildInfo;
    private HeroInfos heroInfos;
    private ExRobotInfo robotInfo;

    /**
     * Leaves every field null, including userid, so writeTo on this object throws until setUserid
     * is called.
     */
    public RichUserInfo()
    {
        
    }

    /**
     * Sets only the user id and leaves all nested parts absent; a null argument leaves the message
     * just as uninitialized as the no-argument constructor does.
     */
    public RichUserInfo(
        Integer userid
    )
    {
        this.userid = userid;
    }

    // getters and setters

    // ctrl

    public boolean hasCtrl()
    {
        // Tests presence, not content: a DataCtrl set to an empty object still counts as present
        // and is still written by writeTo.
        return ctrl != null;
    }

    public DataCtrl getCtrl()
    {
        // An unset field yields a new DataCtrl that is not stored, so changes made to it are lost;
        // to change the field, build or fetch an object and pass it to setCtrl. The same holds for
        // every nested getter below.
        return ctrl == null ? new DataCtrl() : ctrl;
    }

    public RichUserInfo setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }

    // userid

    public boolean hasUserid()
    {
        return userid != null;
    }
    
    public Integer getUserid()
    {
        // Returns 0 when unset, so a real id of 0 and a missing id look the same here; only
        // hasUserid tells them apart.
        return userid == null ? 0 : userid;
    }

    public RichUserInfo setUserid(Integer userid)
    {
        this.userid = userid;
        return this;
    }

    // accountInfo

    public boolean hasAccountInfo()
    {
        return accountInfo != null;
    }

    public ExAccountInfo getAccountInfo()
    {
        return accountInfo == null ? new ExAccountInfo() : accountInfo;
    }

    public RichUserInfo setAccountInfo(ExAccountInfo accountInfo)
    {
        this.accountInfo = accountInfo;
        return this;
    }

    // roleInfo

    public boolean hasRoleInfo()
    {
        return roleInfo != null;
    }

    public ExRoleInfo getRoleInfo()
    {
        return roleInfo == null ? new ExRoleInfo() : roleInfo;
    }

    public RichUserInfo setRoleInfo(ExRoleInfo roleInfo)
    {
        this.roleInfo = roleInfo;
        return this;
    }

    // friendInfos

    public boolean hasFriendInfos()
    {
        return friendInfos != null;
    }

    public FriendInfos getFriendInfos()
    {
        return friendInfos == null ? new FriendInfos() : friendInfos;
    }

    public RichUserInfo setFriendInfos(FriendInfos friendInfos)
    {
        this.friendInfos = friendInfos;
        return this;
    }

    // blacklistInfos

    public boolean hasBlacklistInfos()
    {
        return blacklistInfos != null;
    }

    public BlacklistInfos getBlacklistInfos()
    {
        return blacklistInfos == null ? new BlacklistInfos() : blacklistInfos;
    }

    public RichUserInfo setBlacklistInfos(BlacklistInfos blacklistInfos)
    {
        this.blacklistInfos = blacklistInfos;
        return this;
    }

    // bagItemInfos

    public boolean hasBagItemInfos()
    {
        return bagItemInfos != null;
    }

    public BagItemInfos getBagItemInfos()
    {
        return bagItemInfos == null ? new BagItemInfos() : bagItemInfos;
    }

    public RichUserInfo setBagItemInfos(BagItemInfos bagItemInfos)
    {
        this.bagItemInfos = bagItemInfos;
        return this;
    }

    // skillInfos

    public boolean hasSkillInfos()
    {
        return skillInfos != null;
    }

    public SkillInfos getSkillInfos()
    {
        return skillInfos == null ? new SkillInfos() : skillInfos;
    }

    public RichUserInfo setSkillInfos(SkillInfos skillInfos)
    {
        this.skillInfos = skillInfos;
        return this;
    }

    // manorInfos

    public boolean hasManorInfos()
    {
        return manorInfos != null;
    }

    public ManorInfos getManorInfos()
    {
        return manorInfos == null ? new ManorInfos() : manorInfos;
    }

    public RichUserInfo setManorInfos(ManorInfos manorInfos)
    {
        this.manorInfos = manorInfos;
        return this;
    }

    // buildingInfos

    public boolean hasBuildingInfos()
    {
        return buildingInfos != null;
    }

    public BuildingInfos getBuildingInfos()
    {
        return buildingInfos == null ? new BuildingInfos() : buildingInfos;
    }

    public RichUserInfo setBuildingInfos(BuildingInfos buildingInfos)
    {
        this.buildingInfos = buildingInfos;
        return this;
    }

    // farmInfos

    public boolean hasFarmInfos()
    {
        return farmInfos != null;
    }

    public FarmInfos getFarmInfos()
    {
        return farmInfos == null ? new FarmInfos() : farmInfos;
    }

    public RichUserInfo setFarmInfos(FarmInfos farmInfos)
    {
        this.farmInfos = farmInfos;
        return this;
    }

    // medalInfos

    public boolean hasMedalInfos()
    {
        return medalInfos != null;
    }

    public MedalInfos getMedalInfos()
    {
        return medalInfos == null ? new MedalInfos() : medalInfos;
    }

    public RichUserInfo setMedalInfos(MedalInfos medalInfos)
    {
        this.medalInfos = medalInfos;
        return this;
    }

    // questInfos

    public boolean hasQuestInfos()
    {
        return questInfos != null;
    }

    public QuestInfos getQuestInfos()
    {
        return questInfos == null ? new QuestInfos() : questInfos;
    }

    public RichUserInfo setQuestInfos(QuestInfos questInfos)
    {
        this.questInfos = questInfos;
        return this;
    }

    // meetInfos

    public boolean hasMeetInfos()
    {
        return meetInfos != null;
    }

    public MeetInfos getMeetInfos()
    {
        return meetInfos == null ? new MeetInfos() : meetInfos;
    }

    public RichUserInfo setMeetInfos(MeetInfos meetInfos)
    {
        this.meetInfos = meetInfos;
        return this;
    }

    // wishInfos

    public boolean hasWishInfos()
    {
        return wishInfos != null;
    }

    public WishInfos getWishInfos()
    {
        return wishInfos == null ? new WishInfos() : wishInfos;
    }

    public RichUserInfo setWishInfos(WishInfos wishInfos)
    {
        this.wishInfos = wishInfos;
        return this;
    }

    // lordInfo

    public boolean hasLordInfo()
    {
        return lordInfo != null;
    }

    public ExLordInfo getLordInfo()
    {
        return lordInfo == null ? new ExLordInfo() : lordInfo;
    }

    public RichUserInfo setLordInfo(ExLordInfo lordInfo)
    {
        this.lordInfo = lordInfo;
        return this;
    }

    // lordFiefInfos

    public boolean hasLordFiefInfos()
    {
        return lordFiefInfos != null;
    }

    public LordFiefInfos getLordFiefInfos()
    {
        return lordFiefInfos == null ? new LordFiefInfos() : lordFiefInfos;
    }

    public RichUserInfo setLordFiefInfos(LordFiefInfos lordFiefInfos)
    {
        this.lordFiefInfos = lordFiefInfos;
        return this;
    }

    // battleidInfos

    public boolean hasBattleidInfos()
    {
        return battleidInfos != null;
    }

    public BattleIdInfos getBattleidInfos()
    {
        return battleidInfos == null ? new BattleIdInfos() : battleidInfos;
    }

    public RichUserInfo setBattleidInfos(BattleIdInfos battleidInfos)
    {
        this.battleidInfos = battleidInfos;
        return this;
    }

    // guildInfo

    public boolean hasGuildInfo()
    {
        return guildInfo != null;
    }

    public ExUserGuildInfo getGuildInfo()
    {
        return guildInfo == null ? new ExUserGuildInfo() : guildInfo;
    }

    public RichUserInfo setGuildInfo(ExUserGuildInfo guildInfo)
    {
        this.guildInfo = guildInfo;
        return this;
    }

    // heroInfos

    public boolean hasHeroInfos()
    {
        return heroInfos != null;
    }

    public HeroInfos getHeroInfos()
    {
        return heroInfos == null ? new HeroInfos() : heroInfos;
    }

    public RichUserInfo setHeroInfos(HeroInfos heroInfos)
    {
        this.heroInfos = heroInfos;
        return this;
    }

    // robotInfo

    public boolean hasRobotInfo()
    {
        return robotInfo != null;
    }

    public ExRobotInfo getRobotInfo()
    {
        return robotInfo == null ? new ExRobotInfo() : robotInfo;
    }

    public RichUserInfo setRobotInfo(ExRobotInfo robotInfo)
    {
        this.robotInfo = robotInfo;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-delimited protostuff graph from the stream and merges it into this
        // object, with this object also acting as the schema; scalar fields already set are
        // overwritten, and nested messages are merged into.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes this object in the same delimited graph form that readExternal expects; the write
        // fails through writeTo if userid is unset.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<RichUserInfo> cachedSchema()
    {
        // Hands protostuff the shared schema rather than this object, so the same schema is used
        // whatever instance is being processed.
        return DEFAULT_INSTANCE;
    }

    /**
     * Each call gives a fresh empty message, for use when protostuff has to create a RichUserInfo
     * during a read.
     */
    public RichUserInfo newMessage()
    {
        return new RichUserInfo();
    }

    public Class<RichUserInfo> typeClass()
    {
        return RichUserInfo.class;
    }

    public String messageName() 
    {
        return RichUserInfo.class.getSimpleName();
    }

    public String messageFullName() 
    {
        return RichUserInfo.class.getName();
    }

    public boolean isInitialized(RichUserInfo message)
    {
        // Only userid is checked; none of the nested parts is required, and their contents are not
        // inspected here.
        return
            message.userid != null;
    }

    public void mergeFrom(Input input, RichUserInfo message) throws IOException
    {
        // Reads one field tag at a time; a field may appear more than once in the input and is
        // then handled again.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                // Tag 0 marks the end of this message and is the only way out of the otherwise
                // endless loop.
                case 0:
                    return;
                case 10:
                    // mergeObject receives the current value, so a second tag 10, or a read into a
                    // message that already has ctrl, merges into the existing object instead of
                    // replacing it; every nested case below works the same way.
                    message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                    break;

                case 20:
                    // Scalar field: when tag 20 appears twice, the second value overwrites the
                    // first, so the last one read wins.
                    message.userid = input.readUInt32();
                    break;

                case 30:
                    message.accountInfo = input.mergeObject(message.accountInfo, ExAccountInfo.getSchema());
                    break;

                case 40:
                    message.roleInfo = input.mergeObject(message.roleInfo, ExRoleInfo.getSchema());
                    break;

                case 50:
                    message.friendInfos = input.mergeObject(message.friendInfos, FriendInfos.getSchema());
                    break;

                case 60:
                    message.blacklistInfos = input.mergeObject(message.blacklistInfos, BlacklistInfos.getSchema());
                    break;

                case 70:
                    message.bagItemInfos = input.mergeObject(message.bagItemInfos, BagItemInfos.getSchema());
                    break;

                case 80:
                    message.skillInfos = input.mergeObject(message.skillInfos, SkillInfos.getSchema());
                    break;

                case 90:
                    message.manorInfos = input.mergeObject(message.manorInfos, ManorInfos.getSchema());
                    break;

                case 100:
                    message.buildingInfos = input.mergeObject(message.buildingInfos, BuildingInfos.getSchema());
                    break;

                case 110:
                    message.farmInfos = input.mergeObject(message.farmInfos, FarmInfos.getSchema());
                    break;

                case 120:
                    message.medalInfos = input.mergeObject(message.medalInfos, MedalInfos.getSchema());
                    break;

                case 130:
                    message.questInfos = input.mergeObject(message.questInfos, QuestInfos.getSchema());
                    break;

                case 140:
                    message.meetInfos = input.mergeObject(message.meetInfos, MeetInfos.getSchema());
                    break;

                case 150:
                    message.wishInfos = input.mergeObject(message.wishInfos, WishInfos.getSchema());
                    break;

                case 160:
                    message.lordInfo = input.mergeObject(message.lordInfo, ExLordInfo.getSchema());
                    break;

                case 170:
                    message.lordFiefInfos = input.mergeObject(message.lordFiefInfos, LordFiefInfos.getSchema());
                    break;

                case 180:
                    message.battleidInfos = input.mergeObject(message.battleidInfos, BattleIdInfos.getSchema());
                    break;

                case 190:
                    message.guildInfo = input.mergeObject(message.guildInfo, ExUserGuildInfo.getSchema());
                    break;

                case 200:
                    message.heroInfos = input.mergeObject(message.heroInfos, HeroInfos.getSchema());
                    break;

                case 210:
                    message.robotInfo = input.mergeObject(message.robotInfo, ExRobotInfo.getSchema());
                    break;

                default:
                    // Any tag not listed, for example 25, is handed to the input to deal with, and
                    // the loop then reads the next tag.
                    input.handleUnknownField(number, this);
            }   
        }
    }

    public void writeTo(Output output, RichUserInfo message) throws IOException
    {
        // Fields are written in ascending tag order, 10 through 210, and only when non-null; the
        // final false marks each as a single value, not part of a repeated field.
        if(message.ctrl != null)
             output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);


        // The check runs after ctrl has already been written, so a missing userid throws with ctrl
        // already sent to the output.
        if(message.userid == null)
            throw new UninitializedMessageException(message);
        output.writeUInt32(20, message.userid, false);

        if(message.accountInfo != null)
             output.writeObject(30, message.accountInfo, ExAccountInfo.getSchema(), false);


        if(message.roleInfo != null)
             output.writeObject(40, message.roleInfo, ExRoleInfo.getSchema(), false);


        if(message.friendInfos != null)
             output.writeObject(50, message.friendInfos, FriendInfos.getSchema(), false);


        if(message.blacklistInfos != null)
             output.writeObject(60, message.blacklistInfos, BlacklistInfos.getSchema(), false);


        if(message.bagItemInfos != null)
             output.writeObject(70, message.bagItemInfos, BagItemInfos.getSchema(), false);


        if(message.skillInfos != null)
             output.writeObject(80, message.skillInfos, SkillInfos.getSchema(), false);


        if(message.manorInfos != null)
             output.writeObject(90, message.manorInfos, ManorInfos.getSchema(), false);


        if(message.buildingInfos != null)
             output.writeObject(100, message.buildingInfos, BuildingInfos.getSchema(), false);


        if(message.farmInfos != null)
             output.writeObject(110, message.farmInfos, FarmInfos.getSchema(), false);


        if(message.medalInfos != null)
             output.writeObject(120, message.medalInfos, MedalInfos.getSchema(), false);


        if(message.questInfos != null)
             output.writeObject(130, message.questInfos, QuestInfos.getSchema(), false);


        if(message.meetInfos != null)
             output.writeObject(140, message.meetInfos, MeetInfos.getSchema(), false);


        if(message.wishInfos != null)
             output.writeObject(150, message.wishInfos, WishInfos.getSchema(), false);


        if(message.lordInfo != null)
             output.writeObject(160, message.lordInfo, ExLordInfo.getSchema(), false);


        if(message.lordFiefInfos != null)
             output.writeObject(170, message.lordFiefInfos, LordFiefInfos.getSchema(), false);


        if(message.battleidInfos != null)
             output.writeObject(180, message.battleidInfos, BattleIdInfos.getSchema(), false);


        if(message.guildInfo != null)
             output.writeObject(190, message.guildInfo, ExUserGuildInfo.getSchema(), false);


        if(message.heroInfos != null)
             output.writeObject(200, message.heroInfos, HeroInfos.getSchema(), false);


        // Last tag written; adding a field means adding both a case in mergeFrom and a write here,
        // with the same number and schema in each.
        if(message.robotInfo != null)
             output.writeObject(210, message.robotInfo, ExRobotInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Field names are just the tag numbers in decimal, for example 30 becomes "30", so
        // name-based formats see numbers instead of field names.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Inverse of getFieldName: "30" gives 30, and a name that is not a decimal integer makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(name);
    }

}
