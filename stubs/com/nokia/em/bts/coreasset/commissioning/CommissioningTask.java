package com.nokia.em.bts.coreasset.commissioning;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;

import java.util.List;

/**
 * Stand-in for the BTS site manager's commissioning task (outside code): the BTS offers it the
 * files of a commissioning job (onFileTransferInfos) and then notifies it, from its own thread.
 */
public class CommissioningTask {

    public void onFileTransferInfos(List<FileTransferInfo> infos) {
    }
}
