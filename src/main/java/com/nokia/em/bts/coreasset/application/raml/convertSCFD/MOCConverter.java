/*
 * MOCConverter edits classes in the RAML container tree held in the inherited m_root. Each public
 * method reads its operands in order with nextArg. When a required operand is null, it hands the
 * args to handleMissingArgs and returns without touching the tree. Otherwise it finds containers
 * through RamlPathUtils and changes their names, DNs, operation or tags, or adds them to or
 * removes them from an object store.
 */
package com.nokia.em.bts.coreasset.application.raml.convertSCFD;

import com.nokia.em.poseidon.frameworks.raml.RamlContainer;

import java.util.List;

public class MOCConverter extends Converter{
    /**
     * Constructor.
     * 
     * @param root RamlContainer root
     * */
    public MOCConverter(RamlContainer root) {
        super(root);
    }

    public void set_version(ConvertArgs args){
        String version = args.nextArg();
        if(version == null){
            handleMissingArgs(args);
            return;
        }
        
        // The version is written as a tag through setTagOnAll on the root, and no comparison with
        // the current version is made here.
        RamlPathUtils.setTagOnAll(m_root, version);
    }
    
    public void add_cls(ConvertArgs args) {
        String classPath = args.nextArg();
        if(classPath == null){
            handleMissingArgs(args);
            return;
        }   
        
        String className = RamlPathUtils.extractName(classPath);
               
        List<String> instDNs = RamlPathUtils.suggestNames(m_root, classPath);
        
        for(String dn : instDNs){
            
            // A suggested name that is not a template name gets the suffix "1" before it is looked
            // up and used as the new container's DN.
            if(!RamlPathUtils.isTemplateName(dn)){
                dn = RamlPathUtils.withSuffix(dn, "1");
            }
            
            RamlContainer ramlCls = RamlPathUtils.findChildByName(m_root, dn, className);
            // Skipping DNs that already exist keeps the store free of duplicates, so running
            // add_cls twice adds nothing the second time.
            if(ramlCls != null){
                // DN already exist
                continue;
            }  
            
            ramlCls = new RamlContainer(dn, className, null);
            m_root.getObjectStore().add(ramlCls);
        }
    }
    
    public void del_cls(ConvertArgs args) {
        String classPath = args.nextArg();
        if(classPath == null){
            handleMissingArgs(args);
            return;
        }
        
        List<RamlContainer> deleteRamlArr = null;
        
        // A path with a delimiter is matched as a full path. A bare class name selects the root's
        // children by that name. Each hit is then removed from the root's store by its DN.
        if(RamlPathUtils.containsDelimiter(classPath)){
            deleteRamlArr = RamlPathUtils.findMatchingNodes(m_root, classPath);
        }else{
            deleteRamlArr = RamlPathUtils.getChildren(m_root, classPath);
        }
        
        for(RamlContainer cls : deleteRamlArr){
            m_root.getObjectStore().removeByDn(cls.getDn());
        }
    }

    public void move_cls(ConvertArgs args) {
        String classPathSrc = args.nextArg();
        String classPathTar = args.nextArg();
        
        if(classPathSrc == null || classPathTar == null){
            handleMissingArgs(args);
            return;
        }
        
        String className = RamlPathUtils.extractName(classPathSrc);
               
        // Only the extracted name of the source path is searched, so its parent part plays no role
        // in which containers are moved.
        List<RamlContainer> searchRamlLs = RamlPathUtils.getChildren(m_root, className);
        
        for(RamlContainer cls : searchRamlLs){
            
            String newClassName = RamlPathUtils.extractName(classPathTar);
            String newClassParentDN = RamlPathUtils.getParentPath(classPathTar);
            String newClassDN = newClassParentDN + "/" + newClassName;
            
            // The unique DN is resolved against the root on every pass, after earlier containers
            // in this loop have already been given their new DNs.
            newClassDN = RamlPathUtils.resolveUniqueName(m_root, newClassName, newClassDN);
            
            cls.setClassName(newClassName);
            cls.setDn(newClassDN);
            
        }
    }
    
    public void rename_cls(ConvertArgs args) {
        String classPathSrc = args.nextArg();
        String classPathTar = args.nextArg();
        
        if(classPathSrc == null || classPathTar == null){
            handleMissingArgs(args);
            return;
        }
        
        // A delimiter in the source path means the class moves under a new parent: children keep
        // only their last DN segment under the new DN, and the class is re-added to the root's
        // store.
        boolean isChangePmi = RamlPathUtils.containsDelimiter(classPathSrc);
        String classNameSrc = RamlPathUtils.extractName(classPathSrc);
        
        List<String> instDNs = RamlPathUtils.collectChildNames(m_root, classPathSrc);
        
        for(String dn : instDNs){
            RamlContainer cls = RamlPathUtils.findChildByName(m_root, dn, classNameSrc);
            
            //if could not found the class, go to next
            if(cls == null){
                continue;
            }
            
            List<RamlContainer> children = cls.getChildren();
            
            if(isChangePmi){
                String classDNTar = RamlPathUtils.buildPathWith(cls, classPathSrc, classPathTar);
                
                for(RamlContainer child : children){
                    String newChildDN = classDNTar + "/" + RamlPathUtils.lastSegment(child.getDn());
                    child.setDn(newChildDN);
                }
                
                // The container leaves its store while it still has its old DN, and rejoins only
                // after its class name and DN are set.
                cls.getObjectStore().remove(cls);
                
                cls.setClassName(classPathTar);
                cls.setDn(classDNTar);
                
                m_root.getObjectStore().add(cls);
                
            }else{
                // Only the last DN segment is rewritten, by replacing the source name text. For
                // example, DN "A/B-1/C-2" with source "C" and target "D" becomes "A/B-1/D-2".
                String classDNTar = cls.getDn().substring(0, cls.getDn().lastIndexOf("/") + 1) + RamlPathUtils.lastSegment(cls.getDn()).replace(classNameSrc, classPathTar);
                
                for(RamlContainer child : children){
                    // Each child keeps the part of its DN after the parent's old DN. For example,
                    // "A/B-1/C-2/E-1" becomes "A/B-1/D-2/E-1".
                    String newChildDN = classDNTar + child.getDn().substring(cls.getDn().length());
                    child.setDn(newChildDN);
                }
                
                cls.getObjectStore().remove(cls);
                
                // change the class path
                cls.setClassName(classPathTar);
                // change the dn according to class path
                cls.setDn(classDNTar);
                
                cls.getObjectStore().add(cls);
            }
        }
    }
    
    
    public void set_operation(ConvertArgs args) {
        String classPath = args.nextArg();
        String operation = args.nextArg();
        
        if(classPath == null || operation == null){
            handleMissingArgs(args);
            return;
        }
        
        List<RamlContainer> searchRamlLs = RamlPathUtils.getChildren(m_root, classPath);
        
        for(RamlContainer cls : searchRamlLs){
            cls.setOperation(operation);
        }
    }
    
    public void set_adaptation(ConvertArgs args) {
        String classPathTar = args.nextArg();
        String adaptation = args.nextArg();
        
        if(classPathTar == null || adaptation == null){
            handleMissingArgs(args);
            return;
        }
        
        List<RamlContainer> searchRamlLs = RamlPathUtils.getChildren(m_root, classPathTar);
        
        for(RamlContainer cls : searchRamlLs){
            // The whole target argument, not an extracted name, is prefixed. For example,
            // adaptation "X" with target "Y" gives the class name "X:Y".
            cls.setClassName(adaptation + ":" + classPathTar);
        }
    }
    
}
