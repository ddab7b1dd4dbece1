/*
 * Static checks for user input: IPv4 addresses and last-octet ranges, ports and port ranges,
 * thresholds, free text, e-mail ids, time windows and comma lists. Numeric checks share
 * getIntegerValue, which maps anything unparsable to -1 so that range tests reject it, and the
 * range methods validate each end first and then require the start strictly below the end.
 */
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class Validations {
	

    public static boolean isValidIP(String IP) {
            StringTokenizer st = new StringTokenizer(IP, ".");
                // empty parts (doubled, leading or trailing dots) are counted too
                if(st.countTokens() != 4 || IP.split("\\.", -1).length != 4) {
                        return false;
                }
                // An address made only of zero octets is not accepted
                int ipIntValue; boolean isAllZero = true;
                while(st.hasMoreTokens()) {
                        String ipPart = st.nextToken();
                        ipIntValue = getIntegerValue(ipPart);
            if ( ipIntValue < 0 || ipIntValue > 255 ) {
                return false;
            }
            // Zero octets are skipped only while no non-zero one has been seen; after that the
            // flag stays false.
            if ( ipIntValue == 0 && isAllZero ) {
                continue;
            }
            isAllZero = false;
        }
        return !isAllZero;
    }

    public static boolean isValidIPRange(String startIP, String endIP) {
        if ( ! isValidIP(startIP)  || ! isValidIP(endIP) ) {
            return false;
        }
        String[] ipString1 = Validations.tokenizeCFGData(startIP, ".");
        String[] ipString2 = Validations.tokenizeCFGData(endIP, ".");
        if (!ipString1[0].equals(ipString2[0]) || !ipString1[1].equals(ipString2[1]) || !ipString1[2].equals(ipString2[2])) {
                return false;
        }
                int start = Validations.getIntegerValue(ipString1[3]);
                int end = Validations.getIntegerValue(ipString2[3]);
                if (!Validations.isFirstIsLessThanSecond(start, end))
                        return false;

                return true;
    }

    public static boolean isFirstIsLessThanSecond(int Firstnum, int Secondnum) {
        return Firstnum < Secondnum;
    }

    public static boolean isValidPortRange(String startPort, String endPort) {
            if ( ! isValidPort(startPort) || ! isValidPort(endPort) ) {
        return false;
            }
            int begin_port = Validations.getIntegerValue(startPort);
            int end_port = Validations.getIntegerValue(endPort);

        // Equal ports fail; 80 to 81 is the narrowest range accepted.
        if (!Validations.isFirstIsLessThanSecond(begin_port, end_port)) {
        return false;
            }
        return true;
    }

    
    /**
     * StringTokenizer drops empty tokens, so a,,b gives two items, not three.
     */
    public static String[] tokenizeCFGData(String srcStr, String delim) {
        StringTokenizer sToken = new StringTokenizer(srcStr, delim);
        String[] ary = new String[sToken.countTokens()];
        int index = 0;
        while (sToken.hasMoreElements()) {
                        ary[index++] = sToken.nextToken();
                }
                return ary;
    }


    /**
     * Only ASCII digits count; null, empty text, signs and spaces fail.
     */
    public static boolean isNumber(String pValue) {
        if (pValue == null) {
            return false;
        }
        char[] character = pValue.toCharArray();
        char oneChar = '0';
        for (int index = 0; index < character.length; index++) {
            oneChar = character[index];
            if (oneChar < '0' || oneChar > '9') {
                return false;
            }
        }
        return character.length > 0;
    }

    /**
     * null and non-numeric text both give -1, the same as the input "-1", so callers treat -1 as
     * invalid.
     */
    public static int getIntegerValue(String numStr) {
       int result = -1;
               try {
                result = Integer.parseInt(numStr);
               } catch (NumberFormatException nfe) {
           result = -1;
        }
               return result;
    }

    /**
     * Whitespace-only text counts as empty.
     */
    public static boolean isNotEmpty(String item) {
        if ( item == null || item.trim().length() == 0 ) {
            return false;
        }
        return true;
    }

    public static boolean isValidPort(String portString) {
        int port = Validations.getIntegerValue(portString);
        return (port > 0 && port <= 65535);
    }
    /**
     * Both strings are wrapped in commas so only whole list items match: searching b in a,bc
     * fails, in a,b,c it succeeds.
     */
    public static boolean searchString(String searchList, String searchString) {
        StringBuffer lb = new StringBuffer();
        lb.append(",").append(searchList).append(",");
        StringBuffer sb = new StringBuffer();
        sb.append(",").append(searchString).append(",");
        if(lb.indexOf(sb.toString()) > -1) {
			return true;
		}
        return false;
    }

    /**
     * Thresholds use the port range, 1 to 65535.
     */
    public static boolean isValidThreshold(String threshold) {
        boolean isLegal = false;
        if ( Validations.isValidPort(threshold)) {
            isLegal = true;
        }
        return isLegal;
    }

    /**
     * With isEmptyAllowed blank input passes, otherwise it fails; non-blank input is then checked
     * character by character.
     */
    public static boolean isValidText(String userInput, String invalidChars, boolean isEmptyAllowed) {
        if ( isEmptyAllowed ) {
            if ( Validations.isNotEmpty(userInput) ) {
                return isValidText(userInput, invalidChars);
            } else {
                return true;
            }
        } else {
            return Validations.isNotEmpty(userInput) && isValidText(userInput, invalidChars);
        }
    }

    public static boolean isValidText(String userInput, String invalidChars) {
        for (int i=0; i < userInput.length(); i++) {
            if ( invalidChars.indexOf(userInput.charAt(i)) >  -1 ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leading and trailing spaces do not count toward the limit.
     */
    public static boolean isCharsCountExceeded(final String str,final  int size) {
        boolean notAllowed = false;
        if (str.trim().length() > size) {
            notAllowed = true;
        }
        return notAllowed;
    }

    public static boolean isValidEmailId(String mailid) {
        if(!Pattern.compile("^\\.|^\\@|^_|^\\-").matcher(mailid).find()){
            return Pattern.compile("[a-zA-Z_\\-0-9[\\.]]+@[a-zA-Z0-9[\\-]]+\\.[a-z0-9\\-\\.]+[a-zA-Z0-9]$").matcher(mailid).matches();
        }
        return false;
   }
   /**
    * Accepts only an end strictly after the start within the same day: 9:30 to 10:00 and 9:10 to
    * 9:20 pass, 9:30 to 9:30 and 10:00 to 9:59 fail.
    */
   public static boolean isValidTimeBounds(int startHr,int startMin,int endHr,int endMin){
	   if ((startHr == endHr) && (startMin == endMin))
           return false;
       // Check whether selected time end is greater than after selected start time
       else if ((startHr <= endHr))
           return (startHr != endHr) || (startMin <= endMin);
       else
           return false;
   }
   public static boolean isStringExists(String[] validStrings,String value){
	   int i;
	   // Only the value is lowercased, so entries must be lowercase to match; each entry is a
	   // substring test, so "admin" is found in Administrator.
	   value = value.toLowerCase(); //No I18N
	   for(i=0;i<validStrings.length;i++){
		   if(value.indexOf(validStrings[i]) > -1){
				return true;
		   }
	   }
	   return false;
   }
  
}
