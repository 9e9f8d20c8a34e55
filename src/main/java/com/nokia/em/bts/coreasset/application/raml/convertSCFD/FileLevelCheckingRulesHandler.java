package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

import java.util.List;

public class FileLevelCheckingRulesHandler extends CheckingRulesHandler{
    /**
     * Constructor.
     * 
     * @param root RamlContainer root
     * */
    public FileLevelCheckingRulesHandler(RamlContainer root) {
        super(root);
    }
    
    /**
     *  Checks the given version against the current RAML version.
     *  
     *  Input parameter - args:
     *                  0-String : version
     *  Return : true if the version differs from the current one
     * */
    public Boolean check_version(ConvertArgs args){
        String id = args.getArgs().get(0);
        // Returns true only when the root's version differs from the given id; an equal version
        // gives false.
        return !m_root.getVersion().equals(id);
    }
    
    /**
     *  Checks whether the parameter does not exist yet in any definition of the class.
     *  
     *  Input parameter - args:
     *                  0-String : classId
     *                  1-String : paramId
     *  Return : false if the parameter already exists
     * */
    public Boolean check_param(ConvertArgs args){
        List<?> argList = args.getArgs();
        // Both arguments must be Strings, or the casts throw ClassCastException.
        String mocid = (String) argList.get(0);
        String pid = (String) argList.get(1);
        
        // check every definition of the class
        for (RamlContainer def : m_root.getClassDefinitions(mocid)) {
            // Stops at the first definition that holds the parameter. A class with no definitions
            // gives true.
            if(def.getParam(pid) != null){
                return false;
            }
        }
        
        return true;
    }
    
    /**
     *  Checks whether the list does not exist yet in any definition of the class.
     *  
     *  Input parameter - args:
     *                  0-String : classId
     *                  1-String : listId
     *  Return : false if the list already exists
     * */
    public Boolean check_list(ConvertArgs args){
        List<?> argList = args.getArgs();
        String mocid = (String) argList.get(0);
        String lid = (String) argList.get(1);
        // check every definition of the class
        for (RamlContainer def : m_root.getClassDefinitions(mocid)) {
            // Matches any element with this id through getElement, not only parameters.
            if(def.getElement(lid) != null){
                return false;
            }
        }
        
        return true;
    }
}
