package com.nokia.em.bts.coreasset.application.util;

/**
 * StringValidator Util Class to handle different rules on String Validation.
 * 
 */
public class StringValidator{

	   //ASCII printable character range
	   protected static final int MIN_PRINTABLE = 0x20;
	   protected static final int MAX_PRINTABLE = 0x7e;
	   
	   //Other relevant special characters
	   protected static final int SPACE = 0x20;
	   protected static final int QUOTE = 0x22;
	   protected static final int LESS_THAN = 0x3c;
	   protected static final int GREATER_THAN = 0x3e;
	   protected static final int BACKSLASH = 0x5c;
	   protected static final int CARET = 0x5e;
	   protected static final int BACKTICK = 0x60;
	   protected static final int LEFT_BRACE = 0x7b;
	   protected static final int PIPE = 0x7c;
	   protected static final int RIGHT_BRACE = 0x7d;
	   protected static final int COLON = 0x3a;
	 
	   /**
	    * Function to Validate the Range by Comparing string with minimum and maximum range
	    * limit. if length of string falls within minimum and maximum range the method
	    * will return true else false.
	    * 
	    * @param int minLengthLimit
	    * @param int maxLengthLimit
	    * @param String s
	    */
	   public boolean isLengthInRange(int minLengthLimit, int maxLengthLimit, String s)
	   {
	      return (s != null && s.length() >= minLengthLimit && s.length() <= maxLengthLimit);
	   }
	  
	   /**
	    * Function to check that all Characters in a passphrase must be printable ASCII
	    * characters. It must not allow space " < > \ ^ ` { | } or :
	    * 
	    * @param s
	    */
	   public boolean isAllowedChars(String s)
	   {
	      int n = s.codePointCount(0, s.length());
	      for (int i=0; i<n; i++)
	      {
	    	 int c = s.codePointAt(i);
	    	  
	         if (c < MIN_PRINTABLE || c > MAX_PRINTABLE ||
	             c == SPACE || c == QUOTE || c == LESS_THAN || c == GREATER_THAN ||
	             c == BACKSLASH || c == CARET || c == BACKTICK || 
	             c == LEFT_BRACE || c == PIPE || c == RIGHT_BRACE || c == COLON)
	         {
	            return false;
	         }
	      }
	      
	      return true;
	   }
	   
	   /**
	    * Function to check if no two successive characters are identical, thus should not allow XX or HH
	    * @param s
	    */
	   public boolean hasNoConsecutiveRepeats(String s)
	   {
	      char prev = 0;
	      for (int i=0; i<s.length(); i++)
	      {
	         if (s.charAt(i) == prev)
	         {
	            return false;
	         }
	         
	         prev = s.charAt(i);
	      }
	      
	      return true;
	   }
	   
	   /**
	    * Function checks if there is at least 2 digits from 0 to 9
	    * @param s
	    */
	   public boolean hasAtLeastTwoDigits(String s)
	   {
	      int counter = 0;
	      
	      for (int i=0; i<s.length(); i++)
	      {
	         if (Character.isDigit(s.charAt(i)))
	         {
	            counter++;
	            if (counter > 1)
	            {
	               return true;
	            }
	         }
	      }
	      
	      return false;
	   }
	   
	   /**
	    * Function to check there is at least one upper-case and one lower case letter, thus
	    * must not allow to be comprised of all upper case only or lower case only letters
	    * 
	    * @param s
	    */
	   public boolean hasUpperAndLowerCase(String s)
	   {
	      boolean containsUpper = false;
	      boolean containsLower = false;
	      
	      for (int i=0; i<s.length(); i++)
	      {
	         if (Character.isUpperCase(s.charAt(i)))
	         {
	            containsUpper = true;
	         }
	         else if (Character.isLowerCase(s.charAt(i)))
	         {
	            containsLower = true;
	         }
	         
	         if (containsLower && containsUpper)
	         {
	            return true;
	         }
	      }
	      
	      return false;
	   }
	   
	   /**
	    * Function checks if there is any character that is neither a letter nor a digit
	    * @param s
	    */
	   public boolean hasSpecialChar(String s)
	   {
	      boolean containsSpecial = false;
	      
	      for (int i=0; i<s.length(); i++)
	      {
	         if (!(Character.isAlphabetic(s.charAt(i))) && !(Character.isDigit(s.charAt(i))))
	         {
	            containsSpecial = true;
	         }
	      }
	      
	      return containsSpecial;
	   }
	   
	   /**
	    * Function checks if there is at least n number of characters that are neither letters nor digits
	    * @param s
	    */
	   public boolean hasMinSpecialChars(int n, String s)
	   {
	      int count = 0;
	      
	      for (int i=0; i<s.length(); i++)
	      {
	         if (!(Character.isAlphabetic(s.charAt(i))) && !(Character.isDigit(s.charAt(i))))
	         {
	            count++;
	         }
	      }
	      
	      if (count >= n)
	      {
	         return true;
	      }
	      else
	      {
	         return false;
	      }
	   }
	}
