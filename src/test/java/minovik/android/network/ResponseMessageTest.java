/*
 * Plain JUnit with no Robolectric: each test builds a ResponseMessage from a literal response body
 * and checks what it reads. It checks the success flag, the result's code and msg, and the data
 * member mapped into domain classes by getSimpleData for an object and getListData for an array.
 * In the cases shown, code 200 is success and 1002 is not. JSON keys map to getters of the same
 * name, e.g. "followCount":3 gives getFollowCount() 3.
 */
package minovik.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import minovik.android.domain.SwitchPush;
import minovik.android.domain.Topics;
import minovik.android.domain.User;

/**
 * ResponseMessage reading the server's envelope {"result":{"code","msg"},"data"}.
 */
public class ResponseMessageTest {

    @Test
    public void successReadsObjectData() {
        // An empty msg does not prevent success, and getResponse returns the body exactly as
        // given.
        String body = "{\"result\":{\"code\":200,\"msg\":\"\"},\"data\":{\"oauthToken\":\"tok\","
                + "\"oauthTokenSecret\":\"sec\",\"userId\":\"u1\"}}";
        ResponseMessage message = new ResponseMessage(body);

        assertTrue(message.isSuccess());
        assertEquals(body, message.getResponse());
        OAuthResponse data = message.getSimpleData(OAuthResponse.class);
        assertEquals("tok", data.getOauthToken());
        assertEquals("sec", data.getOauthTokenSecret());
        assertEquals("u1", data.getUserId());
    }

    @Test
    public void failureCarriesMessageAndCode() {
        ResponseMessage message = new ResponseMessage(
                "{\"result\":{\"code\":1002,\"msg\":\"密码错误\"}}");

        assertFalse(message.isSuccess());
        assertEquals("密码错误", message.getResult().getMsg());
        assertEquals(1002, message.getResult().getCode());
        // With no data member, getSimpleData gives null and getListData gives an empty list rather
        // than null.
        assertNull(message.getSimpleData(User.class));
        assertTrue(message.getListData(Topics.class).isEmpty());
    }

    @Test
    public void notJsonIsNoSuccessAndNoResult() {
        // A body that is not JSON does not make the constructor throw: the message is simply not a
        // success and has no result.
        ResponseMessage message = new ResponseMessage("<html>502 Bad Gateway</html>");

        assertFalse(message.isSuccess());
        assertNull(message.getResult());
        assertTrue(message.getListData(Topics.class).isEmpty());
    }

    @Test
    public void listDataReadsArrayIntoDomainClasses() {
        ResponseMessage message = new ResponseMessage("{\"result\":{\"code\":200},\"data\":["
                + "{\"id\":\"t1\",\"name\":\"A\",\"followCount\":3},{\"id\":\"t2\",\"name\":\"B\"}]}");

        List<Topics> topics = message.getListData(Topics.class);
        assertEquals(2, topics.size());
        assertEquals("t1", topics.get(0).getId());
        assertEquals(3, topics.get(0).getFollowCount());
        assertEquals("B", topics.get(1).getName());
    }

    @Test
    public void nestedListsAndNarrowedDataAreRead() {
        // A nested array of objects, userCompetitionsList, is read into a list of typed elements,
        // and a nested object is kept for the step below.
        ResponseMessage message = new ResponseMessage("{\"result\":{\"code\":200},\"data\":"
                + "{\"nickname\":\"n\",\"userCompetitionsList\":[{\"competitionId\":\"c1\",\"rank\":4}],"
                + "\"pushSetting\":{\"trade\":true}}}");

        User user = message.getSimpleData(User.class);
        assertEquals("n", user.getNickname());
        assertEquals("c1", user.getUserCompetitionsList().get(0).getCompetitionId());
        assertEquals(4, user.getUserCompetitionsList().get(0).getRank());

        // as the push-channel listener does: narrow data to one member, then parse it
        message.setDataJson(message.getDataJson().getAsJsonObject().get("pushSetting"));
        assertTrue(message.getSimpleData(SwitchPush.class).isTrade());
    }
}
