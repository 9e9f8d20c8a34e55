/*
 * A BtsMessage that carries a text string along with the id and destination passed to its
 * BtsMessage constructor.
 */
package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.bts.rp.master.message.BtsMessage;

public class TextMessage extends BtsMessage {
        private String text;
        
        public TextMessage(int id, String text, BtsMessage.Destination destination) {
                super(id, destination);
                this.text = text;
        }
        
        public String getText() {
                return text;
        }
}
