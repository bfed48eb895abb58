package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * JSON mapper for GroupsJson; fields it does not know are handed to the parent mapper, and null
 * fields are left out on output.
 */
public final class GroupsJson$$JsonObjectMapper extends JsonMapper<GroupsJson> {
    /**
     * Parent mapper handles the fields inherited from BaseLongEntityJson on both parse and
     * serialize.
     */
    private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
    private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);
    private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
    private static final JsonMapper<GroupsTypeJson> groupsTypeJsonMapper = LoganSquare.mapperFor(GroupsTypeJson.class);
    private static TypeConverter<GroupType> groupTypeConverter;
    private static TypeConverter<Date> dateTypeConverter;

    /**
     * Converter is looked up lazily on first use and cached; the unsynchronized check may repeat
     * the lookup across threads but only replaces it with an equivalent converter.
     */
    private static final TypeConverter<GroupType> getGroupTypeConverter() {
        if (groupTypeConverter == null) {
            groupTypeConverter = LoganSquare.typeConverterFor(GroupType.class);
        }
        return groupTypeConverter;
    }

    private static final TypeConverter<Date> getDateTypeConverter() {
        if (dateTypeConverter == null) {
            dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateTypeConverter;
    }

    @Override
    public GroupsJson parse(g jsonParser) throws IOException {
        GroupsJson instance = new GroupsJson();
        // With no current token yet, advance once so parsing can start from a fresh parser.
        if (jsonParser.c() == null) {
            jsonParser.a();
        }
        if (jsonParser.c() != j.START_OBJECT) {
            jsonParser.b();
            return null;
        }
        // Each pass reads a field name, moves to its value, lets parseField consume it, then skips
        // any remainder so the next pass starts at the next name.
        while (jsonParser.a() != j.END_OBJECT) {
            String fieldName = jsonParser.d();
            jsonParser.a();
            parseField(instance, fieldName, jsonParser);
            jsonParser.b();
        }
        return instance;
    }

    @Override
    public void parseField(GroupsJson instance, String fieldName, g jsonParser) throws IOException {
        if ("activitiesCount".equals(fieldName)) {
            // A JSON null keeps the boxed field null instead of reading a number.
            instance.activitiesCount = (jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null);
        }
        else if ("activitiesId".equals(fieldName)) {
            instance.activitiesId = (jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null);
        }
        else if ("addr".equals(fieldName)) {
            // Strings read as null when the value is JSON null.
            instance.addr = jsonParser.a((String) null);
        }
        else if ("addrDetail".equals(fieldName)) {
            instance.addrDetail = jsonParser.a((String) null);
        }
        else if ("addrName".equals(fieldName)) {
            instance.addrName = jsonParser.a((String) null);
        }
        else if ("applied".equals(fieldName)) {
            instance.applied = (jsonParser.c() != j.VALUE_NULL ? jsonParser.p() : null);
        }
        else if ("chatGroupId".equals(fieldName)) {
            instance.chatGroupId = jsonParser.a((String) null);
        }
        else if ("createTime".equals(fieldName)) {
            // Date format is whatever converter LoganSquare has registered for Date.
            instance.createTime = getDateTypeConverter().parse(jsonParser);
        }
        else if ("createdByActivities".equals(fieldName)) {
            instance.createdByActivities = (jsonParser.c() != j.VALUE_NULL ? jsonParser.p() : null);
        }
        else if ("creator".equals(fieldName)) {
            instance.creator =  userJsonMapper.parse(jsonParser);
        }
        else if ("favoriteArticleCount".equals(fieldName)) {
            instance.favoriteArticleCount = (jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null);
        }
        else if ("icon".equals(fieldName)) {
            instance.icon =  imageJsonMapper.parse(jsonParser);
        }
        else if ("intro".equals(fieldName)) {
            instance.intro = jsonParser.a((String) null);
        }
        else if ("lat".equals(fieldName)) {
            instance.lat = (jsonParser.c() != j.VALUE_NULL ? jsonParser.o() : null);
        }
        else if ("lng".equals(fieldName)) {
            instance.lng = (jsonParser.c() != j.VALUE_NULL ? jsonParser.o() : null);
        }
        else if ("member".equals(fieldName)) {
            instance.member = (jsonParser.c() != j.VALUE_NULL ? jsonParser.p() : null);
        }
        else if ("memberCount".equals(fieldName)) {
            instance.memberCount = (jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null);
        }
        else if ("name".equals(fieldName)) {
            instance.name = jsonParser.a((String) null);
        }
        else if ("needVerify".equals(fieldName)) {
            instance.needVerify = (jsonParser.c() != j.VALUE_NULL ? jsonParser.p() : null);
        }
        else if ("recommend".equals(fieldName)) {
            instance.recommend = (jsonParser.c() != j.VALUE_NULL ? jsonParser.p() : null);
        }
        else if ("silenceMode".equals(fieldName)) {
            instance.silenceMode = (jsonParser.c() != j.VALUE_NULL ? jsonParser.p() : null);
        }
        else if ("source".equals(fieldName)) {
            // Enum text is mapped by the converter registered for GroupType.
            instance.source = getGroupTypeConverter().parse(jsonParser);
        }
        else if ("tags".equals(fieldName)) {
            // Any non-array value, including null, leaves tags null rather than an empty list; an
            // empty array yields an empty list.
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList<String> tagList = new ArrayList<String>();
                while (jsonParser.a() != j.END_ARRAY) {
                    // Null entries inside the array are kept as null elements.
                    tagList.add(jsonParser.a((String) null));
                }
                instance.tags = tagList;
            } else {
                instance.tags = null;
            }
        }
        else if ("type".equals(fieldName)) {
            instance.type =  groupsTypeJsonMapper.parse(jsonParser);
        }
        else {
            // Unknown names fall through to the parent, which covers inherited fields and ignores
            // the rest.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(GroupsJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.c();
        }

        // Null fields are omitted entirely, so a reader sees them as absent, not as JSON null.
        if (object.activitiesCount != null) {
            jsonGenerator.a("activitiesCount", object.activitiesCount.intValue());
        }
        if (object.activitiesId != null) {
            jsonGenerator.a("activitiesId", object.activitiesId.longValue());
        }
        if (object.addr != null) {
            jsonGenerator.a("addr", object.addr);
        }
        if (object.addrDetail != null) {
            jsonGenerator.a("addrDetail", object.addrDetail);
        }
        if (object.addrName != null) {
            jsonGenerator.a("addrName", object.addrName);
        }
        if (object.applied != null) {
            jsonGenerator.a("applied", object.applied.booleanValue());
        }
        if (object.chatGroupId != null) {
            jsonGenerator.a("chatGroupId", object.chatGroupId);
        }
        if (object.createTime != null) {
            getDateTypeConverter().serialize(object.createTime, "createTime", true, jsonGenerator);
        }
        if (object.createdByActivities != null) {
            jsonGenerator.a("createdByActivities", object.createdByActivities.booleanValue());
        }
        if (object.creator != null) {
            jsonGenerator.a("creator");
            userJsonMapper.serialize(object.creator, jsonGenerator, true);
        }
        if (object.favoriteArticleCount != null) {
            jsonGenerator.a("favoriteArticleCount", object.favoriteArticleCount.intValue());
        }
        if (object.icon != null) {
            jsonGenerator.a("icon");
            imageJsonMapper.serialize(object.icon, jsonGenerator, true);
        }
        if (object.intro != null) {
            jsonGenerator.a("intro", object.intro);
        }
        if (object.lat != null) {
            jsonGenerator.a("lat", object.lat.doubleValue());
        }
        if (object.lng != null) {
            jsonGenerator.a("lng", object.lng.doubleValue());
        }
        if (object.member != null) {
            jsonGenerator.a("member", object.member.booleanValue());
        }
        if (object.memberCount != null) {
            jsonGenerator.a("memberCount", object.memberCount.intValue());
        }
        if (object.name != null) {
            jsonGenerator.a("name", object.name);
        }
        if (object.needVerify != null) {
            jsonGenerator.a("needVerify", object.needVerify.booleanValue());
        }
        if (object.recommend != null) {
            jsonGenerator.a("recommend", object.recommend.booleanValue());
        }
        if (object.silenceMode != null) {
            jsonGenerator.a("silenceMode", object.silenceMode.booleanValue());
        }
        if (object.source != null) {
            getGroupTypeConverter().serialize(object.source, "source", true, jsonGenerator);
        }

        // Null tag entries are dropped on output, so a list parsed with nulls comes back shorter.
        List<String> lslist = object.tags;
        if (lslist != null) {
            jsonGenerator.a("tags");
            jsonGenerator.a();

            for (String lslistElement : lslist) {
                if (lslistElement != null) {
                    jsonGenerator.b(lslistElement);
                }
            }

            jsonGenerator.b();
        }
        if (object.type != null) {
            jsonGenerator.a("type");
            groupsTypeJsonMapper.serialize(object.type, jsonGenerator, true);
        }
        // Inherited fields are written last into the same object, so they must not open or close
        // it.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.d();
        }
    }
}
