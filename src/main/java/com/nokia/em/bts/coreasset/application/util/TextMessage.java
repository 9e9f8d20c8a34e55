package com.nokia.em.bts.coreasset.application.util;

import com.nokia.em.bts.rp.master.message.BtsMessage;

public class TextMessage extends com.nokia.em.bts.rp.master.message.BtsMessage {
        private String text;
        
        public TextMessage(int id, String text, BtsMessage.Destination details) {
                super(id, details);
                this.text = text;
        }
        
        public String getText() {
                return text;
        }
}
