/*
 * Keeps one process-wide profile in static fields, filled from a JSON object by parser and partly
 * blanked by init. parser copies the flat string keys with optString, then rebuilds
 * BusinessNatureList from the nested array: one BusinessNature per entry, one Agent per AgentList
 * entry, and Agentorgmember records under each agent. Because every field is static, the instance
 * getters and setters read and write that same shared state, so each instance sees the result of
 * the last parse or set.
 */
package com.sylarix.mobilebiz.eldevan.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomLogonUser {

    /**
     * One copy of each field exists per loaded class, shared by every CustomLogonUser instance and
     * every static caller.
     */
    public static String HandlerShowFlag;
    public static String AgentShowFlag;
    public static String Handler1Code;
    public static String Handler1Name;
    public static String HandlerCode;
    public static String HandlerName;
    public static String GroupCode	;
    public static String GroupType;
    public static String ChannelType;
    public static String Comcode;
    public static String Makecom;
    public static String LogonUserCode;
    public static String ProvincialCom;  //用户所属省级分公司
    /**
     * parser never sets LogonRole or LogonUserCode. They change only through init, which blanks
     * them, or through setLogonUserCode or direct assignment.
     */
    public static String LogonRole;
    /**
     * The list object is created once. parser clears and refills whichever list this field holds
     * at that moment instead of replacing it.
     */
    public static ArrayList<BusinessNature> BusinessNatureList = new ArrayList<BusinessNature>();

    /**
     * Overwrites the scalar fields first and only then rebuilds the list. A key absent from the
     * top-level object becomes an empty string through optString. A missing key inside a list
     * entry makes getString throw JSONException, and by then the scalars are already replaced and
     * BusinessNatureList holds only the entries completed before the failure.
     */
    public static void parser(JSONObject json) throws JSONException {

        System.out.println(json.toString());

        HandlerShowFlag = json.optString("HandlerShowFlag");
        AgentShowFlag   = json.optString("AgentShowFlag");
        Handler1Code    = json.optString("Handler1Code");
        Handler1Name    = json.optString("Handler1Name");
        HandlerCode     = json.optString("HandlerCode");
        HandlerName     = json.optString("HandlerName");
        GroupCode   = json.optString("GroupCode");
        GroupType   = json.optString("GroupType");
        ChannelType = json.optString("ChannelType");
        Comcode      = json.optString("Comcode");
        Makecom      = json.optString("Makecom");
        ProvincialCom= json.optString("ProvincialCom");
        LicenseFirst = json.optString("LicenseFirst");

        CarAreaCode     = json.optString("CarAreaCode");
        CarAreaCodeName = json.optString("CarAreaCodeName");
        // Clearing before reading means that a response without the array leaves the list empty
        // rather than keeping the earlier entries.
        BusinessNatureList.clear();
        JSONArray jsonArray = json.optJSONArray("BusinessNatureList");
        // optJSONArray yields null when the key is absent or is not an array. In that case count
        // falls to 0 and the loop body never runs.
        int count = jsonArray == null ? 0 : jsonArray.length();

        for(int i = 0; i < count; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            BusinessNature businessNature = new BusinessNature();
            businessNature.setBusinessNatureCode(jsonObject.getString("BusinessNature"));
            businessNature.setBusinessNatureName(jsonObject.getString("BusinessNatureName"));
            JSONArray jsonArrayAgent = jsonObject.optJSONArray("AgentList");
            int countAgent = jsonArrayAgent == null ? 0 : jsonArrayAgent.length();
            for(int j = 0; j < countAgent; j++) {
                JSONObject jsonObjectAgent = jsonArrayAgent.getJSONObject(j);
                // Agent's fields are private, but parser assigns them directly because code in the
                // same top-level class may reach private members of its nested classes.
                BusinessNature.Agent agent = new BusinessNature.Agent();
                agent.AgentCode    = jsonObjectAgent.getString("AgentCode");
                agent.AgentName    = jsonObjectAgent.getString("AgentName");
                agent.AgentType    = jsonObjectAgent.getString("AgentType");
                agent.PermitNo     = jsonObjectAgent.getString("PermitNo");
                agent.AgreementNo  = jsonObjectAgent.getString("AgreementNo");
                JSONArray jsonArrayAgentorgmember = jsonObject.optJSONArray("AgentorgmemberList");
                int countAgentorgmember = jsonArrayAgentorgmember == null ? 0 : jsonArrayAgentorgmember.length();
                for(int z = 0; z < countAgentorgmember; z++) {
                    JSONObject jsonObjectAgentorgmember = jsonArrayAgentorgmember.getJSONObject(z);
                    BusinessNature.Agent.Agentorgmember agentorgmember = new BusinessNature.Agent.Agentorgmember();
                    agentorgmember.PsnCode          = jsonObjectAgentorgmember.getString("PsnCode");
                    agentorgmember.PsnName          = jsonObjectAgentorgmember.getString("PsnName");
                    agentorgmember.VocationId       = jsonObjectAgentorgmember.getString("VocationId");
                    agentorgmember.PsnPhoneNumber   = jsonObjectAgentorgmember.getString("PsnPhoneNumber");
                    agent.AgentorgmemberList.add(agentorgmember);
                }
                // The agent is added only after its member loop finishes. A throw inside that loop
                // therefore keeps the half-built agent out of the list.
                businessNature.AgentList.add(agent);
            }
            // Likewise, a business nature is appended only after all its agents parse, so a
            // failure partway leaves no partial entry behind.
            BusinessNatureList.add(businessNature);
        }
    }

    /**
     * Blanks twelve string fields to empty. HandlerShowFlag, AgentShowFlag, LicenseFirst,
     * CarAreaCode, CarAreaCodeName and BusinessNatureList keep their current values.
     */
    public static void init() {
        LogonRole       = "";
        LogonUserCode   = "";
        Handler1Code    = "";
        Handler1Name    = "";
        HandlerCode     = "";
        HandlerName     = "";
        GroupCode   = "";
        GroupType   = "";
        ChannelType = "";
        Comcode     = "";
        Makecom     = "";
        ProvincialCom = "";
    }

    /**
     * These are static fields declared after the methods. parser fills all three and init leaves
     * them alone.
     */
    public static String LicenseFirst;
    public static String CarAreaCode;                     //车辆所在地区
    public static String CarAreaCodeName;

    /**
     * Instance accessors work on the static fields, so a setter called through one instance
     * changes the value that every other instance and parser's callers see.
     */
    public String getHandler1Code() {
        return Handler1Code;
    }

    public void setHandler1Code(String handler1Code) {
        Handler1Code = handler1Code;
    }

    public String getHandler1Name() {
        return Handler1Name;
    }

    public void setHandler1Name(String handler1Name) {
        Handler1Name = handler1Name;
    }

    public String getHandlerCode() {
        return HandlerCode;
    }

    public void setHandlerCode(String handlerCode) {
        HandlerCode = handlerCode;
    }

    public String getHandlerName() {
        return HandlerName;
    }

    public void setHandlerName(String handlerName) {
        HandlerName = handlerName;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getGroupType() {
        return GroupType;
    }

    public void setGroupType(String groupType) {
        GroupType = groupType;
    }

    public String getChannelType() {
        return ChannelType;
    }

    public void setChannelType(String channelType) {
        ChannelType = channelType;
    }

    public String getComcode() {
        return Comcode;
    }

    public void setComcode(String comcode) {
        Comcode = comcode;
    }

    public String getMakecom() {
        return Makecom;
    }

    public void setMakecom(String makecom) {
        Makecom = makecom;
    }

    public String getLogonUserCode() {
        return LogonUserCode;
    }

    public void setLogonUserCode(String logonUserCode) {
        LogonUserCode = logonUserCode;
    }

    public String getProvincialCom() {
        return ProvincialCom;
    }

    public void setProvincialCom(String provincialCom) {
        ProvincialCom = provincialCom;
    }

    public ArrayList<BusinessNature> getBusinessNatureList() {
        return BusinessNatureList;
    }

    /**
     * Replaces the shared list reference. The next parser call clears this same object in place,
     * so a list passed in here is emptied by it.
     */
    public void setBusinessNatureList(ArrayList<BusinessNature> businessNatureList) {
        BusinessNatureList = businessNatureList;
    }

    /**
     * The agent list starts empty, and parser appends to it directly.
     */
    public static class BusinessNature {
        private String BusinessNatureCode;
        private String BusinessNatureName;
        private ArrayList<Agent> AgentList = new ArrayList<Agent>();

        public String getBusinessNatureCode() {
            return BusinessNatureCode;
        }

        public void setBusinessNatureCode(String businessNature) {
            BusinessNatureCode = businessNature;
        }

        public String getBusinessNatureName() {
            return BusinessNatureName;
        }

        public void setBusinessNatureName(String businessNatureName) {
            BusinessNatureName = businessNatureName;
        }

        public ArrayList<Agent> getAgentList() {
            return AgentList;
        }

        /**
         * Passing null here makes a later clearAgentList throw NullPointerException.
         */
        public void setAgentList(ArrayList<Agent> agentList) {
            this.AgentList = agentList;
        }

        public void clearAgentList() {
            AgentList.clear();
        }

        /**
         * Each agent owns its member list, which starts empty and is filled by parser before the
         * agent is added to its business nature.
         */
        public static class Agent {
            private String AgentCode;
            private String AgentName;
            private String AgentType;
            private String PermitNo;
            private String AgreementNo;
            private ArrayList<Agentorgmember> AgentorgmemberList = new ArrayList<Agentorgmember>();

            public String getAgentCode() {
                return AgentCode;
            }

            public void setAgentCode(String agentCode) {
                AgentCode = agentCode;
            }

            public String getAgentName() {
                return AgentName;
            }

            public void setAgentName(String agentName) {
                AgentName = agentName;
            }

            public String getAgentType() {
                return AgentType;
            }

            public void setAgentType(String agentType) {
                AgentType = agentType;
            }

            public String getPermitNo() {
                return PermitNo;
            }

            public void setPermitNo(String permitNo) {
                PermitNo = permitNo;
            }

            public String getAgreementNo() {
                return AgreementNo;
            }

            public void setAgreementNo(String agreementNo) {
                AgreementNo = agreementNo;
            }

            public ArrayList<Agentorgmember> getAgentorgmemberList() {
                return AgentorgmemberList;
            }

            public void setAgentorgmemberList(ArrayList<Agentorgmember> agentorgmemberList) {
                AgentorgmemberList = agentorgmemberList;
            }

            /**
             * parser sets all four strings with getString, which throws rather than returning null
             * when a key is missing, so a parsed member has no null fields.
             */
            public static class Agentorgmember {
                private String PsnCode;
                private String PsnName;
                private String PsnPhoneNumber;
                private String VocationId;


                public String getPsnCode() {
                    return PsnCode;
                }

                public void setPsnCode(String psnCode) {
                    PsnCode = psnCode;
                }

                public String getPsnName() {
                    return PsnName;
                }

                public void setPsnName(String psnName) {
                    PsnName = psnName;
                }

                public String getVocationId() {
                    return VocationId;
                }

                public void setVocationId(String vocationId) {
                    VocationId = vocationId;
                }

                public String getPsnPhoneNumber() {
                    return PsnPhoneNumber;
                }

                public void setPsnPhoneNumber(String psnPhoneNumber) {
                    PsnPhoneNumber = psnPhoneNumber;
                }
            }
        }
    }
}
